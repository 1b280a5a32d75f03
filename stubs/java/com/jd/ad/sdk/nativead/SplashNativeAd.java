/* Stand-in for the JD ad SDK's native splash ad. */
package com.jd.ad.sdk.nativead;

import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.model.JadNativeSlot;

public class SplashNativeAd extends JadNativeAd {

    public SplashNativeAd(AdResponse data, JadNativeSlot slot, String requestId) {
        super(data, slot, requestId);
    }

    @Override
    public int getTemplateType() {
        return AdConstants.AdStyle.SPLASH.ordinal();
    }

    @Override
    public int getShowType() {
        return AdConstants.SHOW_IMAGE;
    }
}
