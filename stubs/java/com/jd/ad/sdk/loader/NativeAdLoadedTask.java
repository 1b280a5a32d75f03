/* Stand-in for the JD ad SDK's native loaded task: hands the native ad to the callback (main thread); no ad for the style is an error. */
package com.jd.ad.sdk.loader;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

public class NativeAdLoadedTask implements Runnable {
    public static final int NO_AD_FOR_STYLE = 20024;

    private final NativeAdResponseHandler handler;
    private final JadNativeAd ad;

    public NativeAdLoadedTask(NativeAdResponseHandler handler, JadNativeAd ad) {
        this.handler = handler;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad == null) {
            handler.callback.nativeAdDidFail(null, JadErrorBuilder.buildError(NO_AD_FOR_STYLE, "no native ad for style " + handler.adStyle));
        } else {
            handler.callback.nativeAdDidLoad(ad);
        }
    }
}
