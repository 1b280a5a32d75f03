/* Stand-in for the JD ad SDK's interstitial image click before the dialog shows: tracking, landing page, listener. */
package com.jd.ad.sdk.interstitial;

import android.content.Context;

import com.jd.ad.sdk.params.AdSlot;

public class ImageClickListener extends DialogImageClickListener {
    public ImageClickListener(InterstitialAd ad, AdSlot adSlot, Context context) {
        super(ad, context);
    }
}
