/*
 * Receives the asynchronous image load for a banner. On success it passes the drawable to the
 * optional callback and then has the BannerAd report a show with its current view. A failed load
 * is reported as error 20027, and a cleared load is ignored.
 */
package com.jd.ad.sdk.banner;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;

import com.jd.ad.sdk.device.AdLogger;
import com.jd.ad.sdk.model.AdResult;
import com.jd.ad.sdk.target.SimpleImageTarget;
import com.jd.ad.sdk.transition.Transition;

public class BannerImageTarget extends SimpleImageTarget<Drawable> {
    public final BannerAd bannerAd;
    public final ValueCallback callback;
    public final AdResult adResult;

    public BannerImageTarget(BannerAd bannerAd,
                             ValueCallback callback,
                             AdResult adResult) {
        super();
        this.bannerAd = bannerAd;
        this.callback = callback;
        this.adResult = adResult;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        AdLogger.info("[load] AnExpressBannerAd onResourceReady");
        if (callback != null) {
            callback.onReceiveValue(resource);
        }
        // The show is reported even when callback is null. The view is read from bannerAd at this
        // moment, so it is null if release ran earlier.
        bannerAd.notifyShow(bannerAd.getView(), adResult);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AdLogger.info("[load] AnExpressBannerAd Resource onLoadFailed");
        bannerAd.notifyError(20027, "ad image load failed");
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
