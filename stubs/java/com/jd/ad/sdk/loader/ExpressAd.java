/* Stand-in for the JD ad SDK's interstitial render events (the renderer calls them; the Imp hands them to the host). */
package com.jd.ad.sdk.loader;

import android.view.View;

import com.jd.ad.sdk.model.AdResponse;
import com.jd.ad.sdk.params.AdEvent;

public interface ExpressAd {

    interface Listener {
        void onAdError(int code, String message);

        /** A show (clicked false) or click of the ad's view. */
        void onViewEvent(View view, AdResponse ad, boolean clicked, AdEvent event, int errorCode);

        /** Called by InterstitialAd when its image is in its view. */
        void onAdExposed(View view, AdResponse ad);

        void onAdClicked(View view, AdResponse ad);

        void onAdClosed(View view, AdResponse ad);
    }
}
