/* Stand-in for the JD ad SDK's config store: keeps the JadYunSdkConfig given to init. */
package com.jd.ad.sdk.config;

import com.jd.ad.sdk.JadYunSdkConfig;

public final class SdkConfigStore {
    private static volatile JadYunSdkConfig config;

    private SdkConfigStore() {
    }

    public static void setConfig(JadYunSdkConfig c) {
        config = c;
    }

    public static JadYunSdkConfig getConfig() {
        return config;
    }
}
