/*
 * Wraps a BannerImp as a banner placement. The constructor tags the params with the banner ad type
 * and builds the BannerImp, and loadAd, showAd and destroy then forward to it. Each forwarder does
 * nothing while mBanner is null.
 */
package com.jd.ad.sdk.imp.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.device.Log2;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.common.ForegroundState;
import com.jd.ad.sdk.impl.BannerImp;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * 横幅广告
 *
 * Banner ad
 */
@Deprecated
public class BannerAd {

    /**
     * Public and non-final, so JadBanner reads it directly, and setting it to null turns every
     * later call into a no-op.
     */
    public BannerImp mBanner;

    /**
     * 构建横幅广告
     *
     * Construct a banner ad
     */
    public BannerAd(Activity activity, JadPlacementParams params, JadListener listener) {
        if (params != null) {
            params.setType(ForegroundState.AdType.BANNER.getValue());
        } else {
            // A null params is only logged, not rejected, and BannerImp is still built with null.
            Log2.warn("参数不合法 JadPlacementParams 为空了");
        }
        mBanner = new BannerImp(activity, params, listener);
    }

    /**
     * 释放横幅广告资源
     *
     * Release banner ad resources
     */
    public void destroy() {
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

    /**
     * 加载横幅广告
     *
     * Load a banner ad
     */
    public void loadAd() {
        if (mBanner != null) {
            mBanner.loadAd();
        }
    }

    /**
     * 展示横幅广告
     *
     * Show banner ad
     */
    @Deprecated
    public void showAd(ViewGroup container) {
        if (mBanner != null) {
            mBanner.showAd(container);
        }
    }
}
