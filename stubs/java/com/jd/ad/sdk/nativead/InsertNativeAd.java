/* Stand-in for the JD ad SDK's native interstitial ad. */
package com.jd.ad.sdk.nativead;

import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.model.JadNativeSlot;

public class InsertNativeAd extends JadNativeAd {

    public InsertNativeAd(AdResponse data, JadNativeSlot slot, String requestId) {
        super(data, slot, requestId);
    }

    @Override
    public int getTemplateType() {
        return AdConstants.AdStyle.INSERT.ordinal();
    }

    @Override
    public int getShowType() {
        return AdConstants.SHOW_IMAGE;
    }
}
