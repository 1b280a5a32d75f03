/*
 * Wraps an InterstitialImp as an interstitial placement. The constructor may warn about
 * deprecation, tags the params with the interstitial ad type and builds the InterstitialImp. After
 * that, loadAd, both show methods and destroy forward to it, each skipping the call when
 * mInterstitial is null.
 */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.device.Log2;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.common.ForegroundState;
import com.jd.ad.sdk.impl.InterstitialImp;
import com.jd.ad.sdk.work.JadPlacementParams;

@Deprecated
public class InterstitialAd {
    public InterstitialImp mInterstitial;

    /**
     * 构建插屏广告
     *
     * Build Interstitial Ad
     */

    public InterstitialAd(Activity activity, JadPlacementParams params,
                          JadListener listener) {
        // isUsingDeprecated is overridable and called during construction. JadInterstitial returns
        // false and so suppresses this warning, while a direct InterstitialAd returns true and
        // logs it.
        if(isUsingDeprecated()){
            Log2.warn("This class is Deprecated, please use the class of {JadInterstitial}");
        }
        if (params != null) {
            params.setType(ForegroundState.AdType.INTERSTITIAL.getValue());
        } else {
            // A null params is logged but not rejected, and InterstitialImp still receives null.
            Log2.warn("参数不合法 JadPlacementParams 为空了");
        }
        mInterstitial = new InterstitialImp(activity, params, listener);
    }

    /**
     * 释放插屏广告资源
     * <p>
     * Release interstitial ad resources
     */

    public void destroy() {
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
    }

    /**
     * 加载插屏广告
     * <p>
     * Load an interstitial ad
     */

    public void loadAd() {
        if (mInterstitial != null) {
            mInterstitial.loadAd();
        }
    }

    @Deprecated
    public void showAd(ViewGroup container) {

        // Logged on every call, including through JadInterstitial, which does not override this
        // method.
        Log2.warn("This method is deprecated, please use the method of {showInterstitialAd(Activity)}");
        if (mInterstitial != null) {
            mInterstitial.showAd(container);
        }
    }

    /**
     * 展示插屏广告
     * <p>
     * Show interstitial ads
     */
    public void showInterstitialAd(Activity activity) {
        // Uses the Activity overload of InterstitialImp.showAd instead of the ViewGroup one that
        // showAd uses.
        if (mInterstitial != null) {
            mInterstitial.showAd(activity);
        }
    }

    public boolean isUsingDeprecated() {
        return true;
    }
}
