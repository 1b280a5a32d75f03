/* Stand-in for the JD ad SDK's interstitial close button in the dialog: closes the dialog (DialogDismissListener reports it). */
package com.jd.ad.sdk.interstitial;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {
    private final InterstitialAd ad;

    public DialogCloseClickListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (ad.dialog != null) {
            ad.dialog.dismiss();
        }
    }
}
