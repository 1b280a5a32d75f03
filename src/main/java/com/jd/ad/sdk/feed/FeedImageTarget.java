/*
 * Receives the asynchronous image load for a feed ad. On success it sets the drawable on the ad's
 * imageView and only then calls FeedAd.bindView with the ad's view and the stored context. A
 * failed load is reported as error 20027, and a cleared load is ignored.
 */
package com.jd.ad.sdk.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jd.ad.sdk.device.AdLogger;
import com.jd.ad.sdk.target.SimpleImageTarget;
import com.jd.ad.sdk.transition.Transition;

public class FeedImageTarget extends SimpleImageTarget<Drawable> {
    public final FeedAd feedAd;
    public final Context context;

    public FeedImageTarget(FeedAd feedAd, Context context) {
        super();
        this.feedAd = feedAd;
        this.context = context;
    }

    @Override
    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
        AdLogger.info("[load] AnExpressFeedAd onResourceReady");
        feedAd.imageView.setImageDrawable(resource);
        // Binding waits until the image is in place, so it never runs for a failed load.
        FeedAd.bindView(feedAd, feedAd.getView(), context);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AdLogger.info("[load] AnExpressFeedAd Resource onLoadFailed");
        feedAd.notifyError(20027, "ad image load failed");
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
