/*
 * Stand-in for the JD ad SDK's SplashImp: the loaded ad rendered by splash.SplashAd2 and shown in the host's container.
 * SplashAd2 calls onAdRenderSuccess when its image is in; the skip view's end or a skip dismisses it, once.
 */
package com.jd.ad.sdk.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.params.AdEvent;
import com.jd.ad.sdk.splash.SplashAd2;
import com.jd.ad.sdk.splash.SplashAdView;
import com.jd.ad.sdk.work.JadPlacementParams;

public class SplashImp extends ExpressImp {
    private SplashAd2 ad;
    private boolean dismissed;

    public SplashImp(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    void render(AdResponse data) {
        ad = new SplashAd2((com.jd.ad.sdk.model.AdResponse) data, params);
        ad.setView(ad.createView(activity));
        ad.setListener(new SplashAdView.Listener() {
            @Override
            public void onAdDismissed(View view, int type) {
                if (!dismissed) {
                    dismissed = true;
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdFinished() {
            }

            @Override
            public void onAdError(int code, String message) {
                listener.onAdRenderFailed(code, message);
            }

            @Override
            public void onViewEvent(View view, int type, boolean clicked, AdEvent event, int errorCode) {
                if (clicked) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdExposed(View view) {
                listener.onAdExposure();
            }

            @Override
            public void onAdRenderSuccess(View view) {
                listener.onAdRenderSuccess(view);
            }
        });
        ad.render(activity);
    }

    public void showAd(ViewGroup container) {
        if (ad != null) {
            ad.show(activity, container);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        dismissed = true;
    }
}
