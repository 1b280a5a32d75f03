/*
 * Stand-in for the JD ad SDK's InterstitialImp: the loaded ad rendered by interstitial.InterstitialAd and shown in its
 * dialog. InterstitialAd calls onAdExposed when its image is in (render success); the dialog's show event is the
 * exposure.
 */
package com.jd.ad.sdk.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.interstitial.InterstitialAd;
import com.jd.ad.sdk.loader.ExpressAd;
import com.jd.ad.sdk.params.AdEvent;
import com.jd.ad.sdk.work.JadPlacementParams;

public class InterstitialImp extends ExpressImp {
    private InterstitialAd ad;

    public InterstitialImp(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    void render(AdResponse data) {
        ad = new InterstitialAd((com.jd.ad.sdk.model.AdResponse) data);
        ad.setView(ad.createView(activity, 0));
        ad.setListener(new ExpressAd.Listener() {
            @Override
            public void onAdError(int code, String message) {
                listener.onAdRenderFailed(code, message);
            }

            @Override
            public void onViewEvent(View view, com.jd.ad.sdk.model.AdResponse r, boolean clicked, AdEvent event, int errorCode) {
                if (!clicked && event != null && event.type == AdEvent.SHOW) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdExposed(View view, com.jd.ad.sdk.model.AdResponse r) {
                listener.onAdRenderSuccess(view);
            }

            @Override
            public void onAdClicked(View view, com.jd.ad.sdk.model.AdResponse r) {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed(View view, com.jd.ad.sdk.model.AdResponse r) {
                listener.onAdDismissed();
            }
        });
        ad.render(activity, params);
    }

    public void showAd(Activity activity) {
        if (ad != null) {
            ad.show(activity, null);
        }
    }

    public void showAd(ViewGroup container) {
        if (ad != null) {
            ad.show(activity, container);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad != null) {
            if (ad.dialog != null && ad.dialog.isShowing()) {
                ad.dialog.dismiss();
            }
            ad.destroy();
        }
    }
}
