/*
 * Extends SplashAd with getJadExtra, which returns the inherited splashAdImp's extra or null when
 * splashAdImp is null; the constructor only passes its arguments to SplashAd.
 */
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash extends SplashAd {
    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public IJadExtra getJadExtra() {
        if (splashAdImp != null) {
            return splashAdImp.getJadExtra();
        }
        return null;
    }
}
