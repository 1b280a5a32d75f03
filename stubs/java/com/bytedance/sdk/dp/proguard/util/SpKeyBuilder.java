/*
 * Stand-in for a missing part of the DP content SDK's net config (com.bytedance.sdk.dp.proguard, a copy of Pangle's
 * adtnc): the name of an app id's preferences file.
 */
package com.bytedance.sdk.dp.proguard.util;

public final class SpKeyBuilder {
    private SpKeyBuilder() {
    }

    public static String build(String appId) {
        return "ttnet_tnc_config_" + appId;
    }
}
