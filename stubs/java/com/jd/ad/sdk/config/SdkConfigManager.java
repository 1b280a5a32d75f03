/* Stand-in for the JD ad SDK's config reader: the config the host gave JadYunSdk.init, else the defaults. */
package com.jd.ad.sdk.config;

import com.jd.ad.sdk.data.SdkConfig;

public final class SdkConfigManager {
    private static final SdkConfig DEFAULT = new SdkConfig(SdkConfig.DEFAULT_TIMEOUT);

    private SdkConfigManager() {
    }

    public static SdkConfig getConfig() {
        SdkConfig config = SdkConfigStore.getConfig();
        return config != null ? config : DEFAULT;
    }
}
