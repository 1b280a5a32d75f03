/* Stand-in for the JD ad SDK's FeedImp: the loaded ad rendered by feed.FeedAd in a touch-recording container. */
package com.jd.ad.sdk.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.config.ExposureInfo;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.feed.FeedAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.loader.AdEventListener;
import com.jd.ad.sdk.model.AdResult;
import com.jd.ad.sdk.view.AdContainerView;
import com.jd.ad.sdk.work.JadPlacementParams;

public class FeedImp extends ExpressImp {
    private FeedAd feedAd;
    private AdContainerView container;

    public FeedImp(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    void render(AdResponse data) {
        feedAd = new FeedAd((AdResult) data);
        container = feedAd.createAdView(activity);
        View view = feedAd.createView(activity);
        feedAd.setView(view);
        feedAd.setListener(new AdEventListener.Callback() {
            @Override
            public void onDisplay(View view, AdResult adResult, boolean success, ExposureInfo exposureInfo, int count) {
                listener.onAdExposure();
            }

            @Override
            public void onShow(View view, AdResult adResult) {
                listener.onAdRenderSuccess(container);
            }

            @Override
            public void onClick(View view, AdResult adResult) {
                listener.onAdClicked();
            }

            @Override
            public void onClose(View view, AdResult adResult) {
                if (container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                listener.onAdDismissed();
            }

            @Override
            public void onError(int code, String message) {
                listener.onAdRenderFailed(code, message);
            }
        });
        feedAd.render(activity, params);
        container.addView(view); // after render, which sizes the view: the container makes its layout params its own
    }

    public void showAd(ViewGroup viewGroup) {
        if (container != null) {
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            viewGroup.removeAllViews();
            viewGroup.addView(container);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (feedAd != null) {
            feedAd.release();
        }
    }
}
