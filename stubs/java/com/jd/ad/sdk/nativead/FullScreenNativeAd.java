/* Stand-in for the JD ad SDK's native full-screen ad. */
package com.jd.ad.sdk.nativead;

import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.model.JadNativeSlot;

public class FullScreenNativeAd extends JadNativeAd {

    public FullScreenNativeAd(AdResponse data, JadNativeSlot slot, String requestId) {
        super(data, slot, requestId);
    }

    @Override
    public int getTemplateType() {
        return AdConstants.AdStyle.FULLSCREEN.ordinal();
    }

    @Override
    public int getShowType() {
        return AdConstants.SHOW_IMAGE;
    }
}
