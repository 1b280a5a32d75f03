/* Stand-in for the voice-read ad SDK's RewardConverter, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.component;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.Map;

public class RewardConverter {
    /** The reward for an ad's price as the app names it (VoiceAdListener.getRewardInfo). */
    public static AdReward getReward(Map<String, Float> rewardMap, float icpm, int stepNum, boolean multipleReward) {
        AdReward reward = new AdReward();
        reward.setRewardName("奖励");
        reward.setRewardCount(icpm);
        VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
        if (listener != null) {
            AdReward named = listener.getRewardInfo(icpm, reward, stepNum, multipleReward);
            if (named != null) {
                reward = named;
            }
        }
        return reward;
    }
}
