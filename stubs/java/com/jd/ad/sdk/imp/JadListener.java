/* Stand-in for the JD ad SDK's JadListener: what the host hears about its banner, feed, interstitial or splash ad (main thread). */
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String error);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String error);

    void onAdClicked();

    void onAdExposure();

    /** Closed, skipped, or (splash) its countdown ended. */
    void onAdDismissed();
}
