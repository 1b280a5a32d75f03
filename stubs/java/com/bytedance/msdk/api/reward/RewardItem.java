/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: the reward an ad grants,
 * named and counted as its slot asked (setRewardName/setRewardAmount).
 */
package com.bytedance.msdk.api.reward;

public class RewardItem {
    public final String rewardName;
    public final int amount;

    public RewardItem(String rewardName, int amount) {
        this.rewardName = rewardName;
        this.amount = amount;
    }
}
