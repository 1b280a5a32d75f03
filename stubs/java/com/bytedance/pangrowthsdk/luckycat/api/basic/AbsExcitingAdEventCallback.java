/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the host's reward video event callback; each event does nothing unless overridden.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

public abstract class AbsExcitingAdEventCallback {
    public void onClickShowAd(String rit) {
    }

    public void onError(int code, String message) {
    }

    public void onRewardVideoAdLoad(String rit) {
    }

    public void onRewardVideoCached(String rit) {
    }

    public void onAdShow(String rit) {
    }

    public void onAdVideoBarClick(String rit) {
    }

    public void onAdClose(String rit) {
    }

    public void onVideoComplete(String rit) {
    }

    public void onVideoError(String rit) {
    }

    public void onRewardVerify(boolean verified, int amount, String name, String rit) {
    }

    public void onSkippedVideo(String rit) {
    }
}
