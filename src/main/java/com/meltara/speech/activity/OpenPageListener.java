/*
 * Handles reading events for the open-link screen. When reading starts, the ad has a link task and
 * that task is not yet finished, it opens the web page and flags the activity as having opened the
 * link and waiting for the return. When a result arrives, it copies the activity's read-finished
 * flag into the chain's state.
 */
package com.meltara.speech.activity;

import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.web.VoiceFrontUrl;
import com.meltara.speech.recording.ReadFlow;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

public class OpenPageListener implements ReadFlow {

    public final SpeechVoiceOpenActivity activity;

    public OpenPageListener(SpeechVoiceOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadStart() {
        // Once the link task is done, later read starts open nothing.
        if (activity.linkTaskFinished) {
            return;
        }

        if (activity.adDetail.hasLinkTask == 1) {
            // 有打开链接任务，则跳转到这个链接
            SpeechWebLocationActivity.start(
                    activity,
                    VoiceFrontUrl.getUrl(),
                    activity.adDetail,
                    activity.overPageResult != null ? activity.overPageResult.getRawData() : "",
                    false
            );
            SpeechVoiceOpenActivity.setLinkOpened(activity, true);
            SpeechVoiceOpenActivity.setWaitingReturn(activity, true);
        }
    }

    @Override
    public void onReadResult(Step.Next next) {
        ((StepChain) next).state.finished = activity.readFinished;
    }
}
