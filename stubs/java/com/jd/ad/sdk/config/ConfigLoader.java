/* Stand-in for the JD ad SDK's remote config loader: makes sure the ad config (splash click area) is there. */
package com.jd.ad.sdk.config;

import com.jd.ad.sdk.model.AdConfig;

public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static void load() {
        if (ConfigManager.adConfig == null) {
            ConfigManager.adConfig = new AdConfig(AdConfig.CLICK_AREA_WITH_CLICK);
        }
    }
}
