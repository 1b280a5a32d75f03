/* Stand-in for the JD ad SDK's banner exposure: the first time the banner is on screen it is seen (tracking sent, listener told). */
package com.jd.ad.sdk.banner;

import android.view.View;

import com.jd.ad.sdk.config.ExposureInfo;
import com.jd.ad.sdk.model.AdResult;
import com.jd.ad.sdk.report.AdTracker;

public class BannerAttachStateListener implements View.OnAttachStateChangeListener {
    private final BannerAd bannerAd;
    private int count;

    public BannerAttachStateListener(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (count > 0 || bannerAd.getData() == null) {
            return;
        }
        count++;
        AdTracker.exposure(bannerAd);
        bannerAd.notifyDisplay(v, (AdResult) bannerAd.getData(), true, new ExposureInfo(count), count);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
