/* Stand-in for the JD ad SDK's interstitial image click before the dialog shows: tracking, landing page, listener. */
package com.jd.ad.sdk.interstitial;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.params.AdSlot;
import com.jd.ad.sdk.report.AdTracker;

public class ImageClickListener implements View.OnClickListener {
    private final InterstitialAd ad;
    private final Context context;

    public ImageClickListener(InterstitialAd ad, AdSlot adSlot, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AdTracker.click(context, ad);
        ad.handleClick(v);
    }
}
