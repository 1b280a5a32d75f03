/*
 * Receives the image preloaded by SplashAd2.preloadImage and keeps it in cachedImage so a later
 * render can show it without loading again.
 */
package com.jd.ad.sdk.splash;

import android.graphics.drawable.Drawable;

import com.jd.ad.sdk.target.ImageTarget;
import com.jd.ad.sdk.transition.Transition;

/**
 * An image loading class
 */
public class SplashDrawableTarget extends ImageTarget<Drawable> {
    public final SplashAd2 splashAd;

    public SplashDrawableTarget(SplashAd2 splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The next loadImage uses this drawable directly. A failed load leaves cachedImage null,
        // since preloadImage cleared it, so render falls back to loading over the network.
        splashAd.cachedImage = resource;
    }
}
