/*
 * Handles the give-up click on the continue-reward page: tracks it, builds a quit tip and asks the
 * shared VoiceAdRequester to load a new voice ad using the page's tag id and audio strategy.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.widget.VoiceAdRequester;

public class GiveUpClickListener extends SafeClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public GiveUpClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        EventTracker.track("keepexperience_ask_drop_click");

        ExperienceAdvertPageInfo pageInfo = activity.advertPageInfo;
        // Uses the page's give-up tip, or a built-in template when page info is null;
        // "${rewardName}" is replaced by the reward info, so "X ${rewardName}" with reward "R"
        // gives "X R".
        String quitTip = (pageInfo != null ? pageInfo.getGiveUpQuitTip() : "${rewardName}已被您放弃，正在重新获取语音红包")
                .replace("${rewardName}", activity.reward.getRewardInfo());
        VoiceAdRequester.InstanceHolder.INSTANCE.loadVoiceAd(activity, activity.adDetail.getTagId(), quitTip, activity.audioStrategy);
    }
}
