/*
 * Stand-in for a missing part of the DP content SDK's net config (com.bytedance.sdk.dp.proguard, a copy of Pangle's
 * adtnc): the DP SDK's own request info: its app id, the app's version, its content host, kept in the config storage.
 */
package com.bytedance.sdk.dp.proguard.netconfig;

import android.content.Context;
import android.content.pm.PackageManager;

public class DPRequestInfo extends RequestInfo {
    public static final String HOST = "dp.content.example";

    private final Context context;
    private final String appId;

    public DPRequestInfo(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public int getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String[] getHosts() {
        return new String[]{HOST};
    }

    @Override
    public boolean usesStorage() {
        return true;
    }
}
