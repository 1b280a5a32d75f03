/* Stand-in for the voice-read ad SDK's reward bean (com.meltara.speech.voicereadsdk.bean), missing from the sources. */
package com.meltara.speech.voicereadsdk.bean;

public class AdReward {
    private String rewardName;
    private float rewardCount;

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }
}
