/* Stand-in for the JD ad SDK's screen helper (the interstitial and splash renderers' name for dp to px). */
package com.jd.ad.sdk.device;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtils.dipToPx(context, dp);
    }
}
