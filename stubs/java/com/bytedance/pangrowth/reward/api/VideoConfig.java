/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the DP content SDK's settings.
 */
package com.bytedance.pangrowth.reward.api;

import com.bytedance.sdk.dp.DPSdkConfig;

public class VideoConfig {
    private final DPSdkConfig.InitListener initListener;
    private final String configName;
    private final String dpPartner;
    private final String dpSecureKey;

    public VideoConfig(String configName, String dpPartner, String dpSecureKey, DPSdkConfig.InitListener initListener) {
        this.configName = configName;
        this.dpPartner = dpPartner;
        this.dpSecureKey = dpSecureKey;
        this.initListener = initListener;
    }

    public DPSdkConfig.InitListener getInitListener() {
        return initListener;
    }

    public String getConfigName() {
        return configName;
    }

    public String getDpPartner() {
        return dpPartner;
    }

    public String getDpSecureKey() {
        return dpSecureKey;
    }
}
