/*
 * Subclass of BannerAd that adds getJadExtra. Its destroy and loadAd only delegate to the base
 * class, and showAd repeats the base body by forwarding the container to mBanner.
 */
package com.jd.ad.sdk.imp.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadBanner extends BannerAd {

    /**
     * 构建类
     */
    public JadBanner(Activity activity, JadPlacementParams params,
                     JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Returns the extra from the inherited mBanner, or null when mBanner is unset, so callers must
     * null-check the result.
     */
    public IJadExtra getJadExtra() {
        if (mBanner != null) {
            return mBanner.getJadExtra();
        }
        return null;
    }

    @Override
    public void loadAd() {
        super.loadAd();
    }

    /**
     * 展示横幅广告
     *
     * Show banner ad
     */
    @Override
    @Deprecated
    public void showAd(ViewGroup container) {
        if (mBanner != null) {
            mBanner.showAd(container);
        }
    }
}
