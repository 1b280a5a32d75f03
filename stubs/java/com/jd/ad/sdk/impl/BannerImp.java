/* Stand-in for the JD ad SDK's BannerImp: the loaded ad rendered by banner.BannerAd in a touch-recording container. */
package com.jd.ad.sdk.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.banner.BannerAd;
import com.jd.ad.sdk.config.ExposureInfo;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.loader.AdEventListener;
import com.jd.ad.sdk.model.AdResult;
import com.jd.ad.sdk.view.AdContainerView;
import com.jd.ad.sdk.work.JadPlacementParams;

public class BannerImp extends ExpressImp {
    private BannerAd bannerAd;

    public BannerImp(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    void render(AdResponse data) {
        bannerAd = new BannerAd((AdResult) data);
        AdContainerView container = bannerAd.createAdView(activity);
        container.addView(bannerAd.createView(activity, 0));
        bannerAd.setView(container);
        bannerAd.setListener(new AdEventListener.Callback() {
            @Override
            public void onDisplay(View view, AdResult adResult, boolean success, ExposureInfo exposureInfo, int count) {
                listener.onAdExposure();
            }

            @Override
            public void onShow(View view, AdResult adResult) {
                listener.onAdRenderSuccess(view);
            }

            @Override
            public void onClick(View view, AdResult adResult) {
                listener.onAdClicked();
            }

            @Override
            public void onClose(View view, AdResult adResult) {
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                listener.onAdDismissed();
            }

            @Override
            public void onError(int code, String message) {
                listener.onAdRenderFailed(code, message);
            }
        });
        bannerAd.render(activity, params);
    }

    public void showAd(ViewGroup container) {
        if (bannerAd != null && bannerAd.getView() != null) {
            bannerAd.showIn(activity, container);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerAd != null) {
            bannerAd.release();
        }
    }
}
