/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: its version.
 */
package com.bytedance.pangrowth.reward.api;

public final class RewardSDK {
    public static final RewardSDK INSTANCE = new RewardSDK();

    private RewardSDK() {
    }

    public String getRewardVersion() {
        return "1.0.1.0";
    }
}
