/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves: the interstitial's callbacks.
 */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onNoAd(int code, String message);

    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
