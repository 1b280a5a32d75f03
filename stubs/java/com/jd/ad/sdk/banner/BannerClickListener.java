/* Stand-in for the JD ad SDK's banner click: tracking sent, landing page opened, listener told. */
package com.jd.ad.sdk.banner;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.config.AdConfig;
import com.jd.ad.sdk.model.AdResult;
import com.jd.ad.sdk.report.AdTracker;

public class BannerClickListener implements View.OnClickListener {
    private final BannerAd bannerAd;
    private final AdResult adResult;
    private final Context context;
    private final View view;

    public BannerClickListener(BannerAd bannerAd, AdResult adResult, AdConfig config, Context context, View view) {
        this.bannerAd = bannerAd;
        this.adResult = adResult;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdTracker.click(context, bannerAd);
        bannerAd.notifyClick(view, adResult);
    }
}
