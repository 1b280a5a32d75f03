/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: what the DP helper needs from the host's settings.
 */
package com.bytedance.pangrowth.dpsdk;

import com.bytedance.sdk.dp.DPSdkConfig;

public interface DpSdkConfigProvider {
    String getAppDirectory();

    boolean isDebug();

    DPSdkConfig.InitListener getInitListener2();

    String getConfigName2();
}
