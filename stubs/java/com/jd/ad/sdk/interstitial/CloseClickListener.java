/* Stand-in for the JD ad SDK's interstitial close button before the dialog shows. */
package com.jd.ad.sdk.interstitial;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    private final InterstitialAd ad;

    public CloseClickListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ad.handleClose(v);
    }
}
