/*
 * Subclass of InterstitialAd that adds getJadExtra, which forwards to mInterstitial or returns
 * null when it is unset. It overrides isUsingDeprecated so that construction skips the deprecation
 * warning.
 */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadInterstitial extends InterstitialAd {

    /**
     * 构建类
     */
    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public IJadExtra getJadExtra() {
        if (mInterstitial != null) {
            return mInterstitial.getJadExtra();
        }
        return null;
    }

    @Override
    public boolean isUsingDeprecated() {
        return false;
    }
}
