/* Stand-in for the JD ad SDK's AppIdHolder: stores the host's app id where AdLoader reads it (SdkPreferences "AppId"). */
package com.jd.ad.sdk.common;

import com.jd.ad.sdk.config.SdkPreferences;

public final class AppIdHolder {
    public static final String KEY = "AppId";

    private AppIdHolder() {
    }

    public static void setAppId(String appId) {
        SdkPreferences.Holder.INSTANCE.put(KEY, appId);
    }

    public static String getAppId() {
        return SdkPreferences.Holder.INSTANCE.get(KEY, String.class);
    }
}
