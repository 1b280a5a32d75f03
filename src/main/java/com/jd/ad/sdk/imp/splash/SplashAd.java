/*
 * Wraps a SplashImp as a splash placement. The constructor tags the params with the splash ad type
 * and creates the SplashImp, and loadAd, showAd and destroy then forward to it, doing nothing
 * while splashAdImp is null.
 */
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.device.Log2;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.common.ForegroundState;
import com.jd.ad.sdk.impl.SplashImp;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * 开屏广告
 *
 * Splash ad
 */
@Deprecated
public class SplashAd {

    /**
     * Public so that JadSplash can read it; assigning null makes every forwarding method a no-op.
     */
    public SplashImp splashAdImp;

    /**
     * 构建开屏广告
     *
     * Construct a splash ad
     */
    public SplashAd(Activity activity, JadPlacementParams params, JadListener listener) {
        if (params != null) {
            params.setType(ForegroundState.AdType.SPLASH.getValue());
        } else {
            // A null params is only logged, and SplashImp is still constructed with null.
            Log2.warn("参数不合法 JadPlacementParams 为空了");
        }
        splashAdImp = new SplashImp(activity, params, listener);
    }

    /**
     * 释放开屏广告资源
     *
     * Release splash ad resources
     */

    public void destroy() {
        if (splashAdImp != null) {
            splashAdImp.destroy();
        }
    }

    /**
     * 加载开屏广告
     *
     * Load the splash ad
     */

    public void loadAd() {
        if (splashAdImp != null) {
            splashAdImp.loadAd();
        }
    }

    /**
     * 展示开屏广告
     *
     * Show splash ad
     */
    @Deprecated
    public void showAd(ViewGroup container) {
        if (splashAdImp != null) {
            splashAdImp.showAd(container);
        }
    }
}
