/*
 * Completes the image load started by SplashAd2.loadImage: on success the drawable goes into the
 * given ImageView and render success is reported with the root view, and on failure error 20027 is
 * sent through the ad's listener.
 */
package com.jd.ad.sdk.splash;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jd.ad.sdk.device.Logger;
import com.jd.ad.sdk.target.ImageTarget;
import com.jd.ad.sdk.transition.Transition;

/**
 * An image loading class for express splash ad
 */
public class SplashImageTarget extends ImageTarget<Drawable> {

    public final SplashAd2 splashAd;
    public final ImageView imageView;
    /**
     * Holds the splash root view passed by loadImage; it is the view reported as rendered.
     */
    public final View clickView;

    public SplashImageTarget(SplashAd2 splashAd, ImageView imageView, View clickView) {
        this.splashAd = splashAd;
        this.imageView = imageView;
        this.clickView = clickView;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        Logger.debug("[load] AnExpressSplashAd Resource onLoadFailed");
        splashAd.notifyError(20027, "ad image load failed");
    }

    /**
     * Nothing is done on clear, so the ImageView keeps whatever drawable it already holds.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        imageView.setImageDrawable(resource);
        splashAd.handleRenderSuccess(clickView);
    }
}
