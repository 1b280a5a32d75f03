/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: starts the DP content SDK with the host's settings (init(Application)), or waits for the host to start it (init()); either way the provider's listener hears the result.
 */
package com.bytedance.pangrowth.dpsdk;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;

public final class DpSdkHelper {
    public static final DpSdkHelper INSTANCE = new DpSdkHelper();

    private DpSdkConfigProvider provider;

    private DpSdkHelper() {
    }

    public void setDpListener(DpSdkConfigProvider provider) {
        this.provider = provider;
    }

    public void init(Application application) {
        Log.i("DpSdkHelper", "init DP, config " + provider.getConfigName2() + ", app directory " + provider.getAppDirectory());
        DPSdk.init(application, provider.getConfigName2(), new DPSdkConfig.Builder()
                .debug(provider.isDebug())
                .needInitAppLog(false)
                .initListener(provider.getInitListener2())
                .build());
    }

    public void init() {
        Log.i("DpSdkHelper", "DP is started by the host; started already: " + DPSdk.isInitSuccess());
        DPSdkConfig.InitListener listener = provider.getInitListener2();
        if (DPSdk.isInitSuccess() && listener != null) {
            listener.onInitComplete(true);
        }
    }
}
