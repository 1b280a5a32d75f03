/*
 * Handles the experience page info response by storing it on the enter screen, showing its entry
 * tip and playing its voice clip. When the screen asks for the reward animation, it first attaches
 * a listener that runs that animation after playback.
 */
package com.meltara.speech.listener;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class ExperienceInfoCallback extends ApiCallback {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public ExperienceInfoCallback(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ExperienceAdvertPageInfo data = (ExperienceAdvertPageInfo) o;
        activity.advertPageInfo = data;
        activity.enterTipText.setText(data.getEnterTip());

        // 获取到语音内容之后，播放一次语音
        if (activity.showRewardAnimation) {
            // The listener is set before play is called, so the end-of-playback event reaches it.
            activity.audioPlayer.setAudioListener(new RewardEnterAudioListener(this));
        }

        activity.audioPlayer.play(activity.noReadingReward ? data.getVoiceUrlNoReadingReward() : data.getVoiceUrl());
    }
}
