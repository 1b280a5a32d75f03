/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: told how init ended.
 */
package com.bytedance.pangrowth.reward.api;

public interface IRewardInitCallback {
    void onInitResult(boolean success);
}
