/* Stand-in for the JD ad SDK's native interaction listener (registerNativeView). */
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void nativeAdDidClick(JadNativeAd nativeAd, View view);

    void nativeAdBecomeVisible(JadNativeAd nativeAd);
}
