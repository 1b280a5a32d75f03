/* Stand-in for the JD ad SDK's interstitial image click in the dialog: tracking, landing page, listener. */
package com.jd.ad.sdk.interstitial;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.report.AdTracker;

public class DialogImageClickListener implements View.OnClickListener {
    private final InterstitialAd ad;
    private final Context context;

    public DialogImageClickListener(InterstitialAd ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AdTracker.click(context, ad);
        ad.handleClick(v);
    }
}
