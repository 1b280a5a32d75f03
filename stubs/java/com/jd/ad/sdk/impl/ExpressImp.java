/*
 * Part of the JD ad SDK stand-in for its *Imp classes (what the public JadBanner, JadFeed, JadInterstitial and
 * JadSplash delegate to): loads the placement's ad through AdLoader (a fresh slot id per load), tells the host, and
 * hands the ad to the type's renderer. Everything reaches the JadListener on the main thread.
 */
package com.jd.ad.sdk.impl;

import android.app.Activity;

import com.jd.ad.sdk.data.AdDataHolder;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.extra.AdExtra;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.loader.AdLoader;
import com.jd.ad.sdk.loader.ExpressAdLoader;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.slot.ExpressSlot;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.UUID;

abstract class ExpressImp implements ExpressAdLoader.LoadCallback {
    final Activity activity;
    final JadPlacementParams params;
    final JadListener listener;
    AdExtra extra;
    boolean destroyed;

    ExpressImp(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (params != null) {
            params.setSlotId(UUID.randomUUID().toString());
        }
        AdLoader.getInstance().loadExpressAd(activity, params, this);
    }

    @Override
    public void onAdLoaded(AdResponse data, ExpressSlot slot) {
        if (destroyed) {
            return;
        }
        extra = new AdExtra();
        extra.setExtraInfo(AdDataHolder.getExtraInfo(data));
        listener.onAdLoadSuccess();
        render(data);
    }

    @Override
    public void onError(int code, String message) {
        if (!destroyed) {
            listener.onAdLoadFailed(code, message);
        }
    }

    abstract void render(AdResponse data);

    public IJadExtra getJadExtra() {
        return extra;
    }

    public void destroy() {
        destroyed = true;
    }
}
