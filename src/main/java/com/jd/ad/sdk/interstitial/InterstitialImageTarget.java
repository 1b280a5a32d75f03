/*
 * Receives the result of InterstitialAd's image load: a success shows the drawable and reports
 * exposure, and a failure reports error 20027.
 */
package com.jd.ad.sdk.interstitial;

import android.graphics.drawable.Drawable;

import com.jd.ad.sdk.device.Logger;
import com.jd.ad.sdk.target.ImageTarget;
import com.jd.ad.sdk.transition.Transition;

/**
 * An image loading class for express interstitial ad
 */
public class InterstitialImageTarget extends ImageTarget<Drawable> {

    /**
     * Target for {@link com.jd.ad.sdk.interstitial.InterstitialAd}
     */
    public final InterstitialAd interstitialAd;

    public InterstitialImageTarget(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        Logger.debug("[load] AnExpressInterstitialAd Resource onLoadFailed");
        // Failures reach the caller only as an error code, and the view is left without an image.
        interstitialAd.notifyError(20027, "ad image load failed");
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        Logger.debug("[load] AnExpressInterstitialAd Resource onLoadCleared");
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Logger.debug("[load] AnExpressInterstitialAd onResourceReady");
        // Relies on render having looked up imageView before it started the load.
        interstitialAd.imageView.setImageDrawable(resource);
        // Exposure is reported with the root interstitial view, not the image view, and only after
        // the drawable is set.
        interstitialAd.handleExpose(interstitialAd.interstitialView);
    }
}
