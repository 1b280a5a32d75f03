/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: what a shown interstitial
 * reports.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError adError);

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onVideoError();

    void onSkippedVideo();

    void onVideoComplete();

    void onRewardVerify(RewardItem rewardItem);
}
