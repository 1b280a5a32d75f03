/* Stand-in for the JD ad SDK's interstitial exposure: the dialog is on screen (tracking sent, a show event for the listener). */
package com.jd.ad.sdk.interstitial;

import android.content.DialogInterface;

import com.jd.ad.sdk.params.AdEvent;
import com.jd.ad.sdk.report.AdTracker;

public class DialogShowListener implements DialogInterface.OnShowListener {
    private final InterstitialAd ad;

    public DialogShowListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AdTracker.exposure(ad);
        ad.notifyViewEvent(ad.interstitialView, false, new AdEvent(AdEvent.SHOW), 0);
    }
}
