/* Stand-in for the JD ad SDK's config holder (null until ConfigLoader.load or the host sets one). */
package com.jd.ad.sdk.config;

import com.jd.ad.sdk.model.AdConfig;

public final class ConfigManager {
    public static volatile AdConfig adConfig;

    private ConfigManager() {
    }
}
