/* Stand-in for the voice-read ad SDK's empty show callback (see SpeechVoiceManager); the app overrides what it needs. */
package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

public class SimpleVoiceAdListener implements VoiceAdListener {
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdError(int code) {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onRewardVerify(String logId, float icpm, int stepNum, boolean isMultipleReward) {
    }

    @Override
    public AdReward getRewardInfo(float icpm, AdReward adReward, int stepNum, boolean isMultipleReward) {
        return adReward;
    }
}
