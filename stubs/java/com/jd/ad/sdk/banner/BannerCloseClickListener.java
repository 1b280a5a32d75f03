/* Stand-in for the JD ad SDK's banner close button. */
package com.jd.ad.sdk.banner;

import android.view.View;

import com.jd.ad.sdk.model.AdResult;

public class BannerCloseClickListener implements View.OnClickListener {
    private final BannerAd bannerAd;

    public BannerCloseClickListener(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onClick(View v) {
        bannerAd.notifyClose(bannerAd.getView(), (AdResult) bannerAd.getData());
    }
}
