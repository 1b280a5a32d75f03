/* Stand-in for the JD ad SDK's interstitial close: the dialog went away. */
package com.jd.ad.sdk.interstitial;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final InterstitialAd ad;

    public DialogDismissListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ad.handleClose(ad.interstitialView);
    }
}
