/* Stand-in for the voice-read ad SDK's reward bean (com.meltara.speech.voicereadsdk.bean), missing from the sources. */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.util.NumberFormatUtils;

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

    public String getFormatRewardCount() {
        return NumberFormatUtils.format(rewardCount);
    }

    /** The reward as the pages show it, e.g. "150金币". */
    public String getRewardInfo() {
        return getFormatRewardCount() + (rewardName == null ? "" : rewardName);
    }
}
