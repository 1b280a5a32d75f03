/*
 * Stand-in for APMInsight's crash SDK (com.apm.insight), which no registry serves: initSDK keeps the app's crash
 * settings and returns the monitor; crashes are left to the platform.
 */
package com.apm.insight;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class MonitorCrash {

    private final String aid;
    private final long versionCode;
    private final String versionName;
    private final String[] packages;

    private MonitorCrash(String aid, long versionCode, String versionName, String[] packages) {
        this.aid = aid;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packages = packages;
    }

    public static MonitorCrash initSDK(Context context, String aid, long versionCode, String versionName,
                                       String[] packages, String[] filters) {
        // Unlike APMInsight's initSDK, this starts no crash capture and ignores filters.
        MonitorCrash monitor = new MonitorCrash(aid, versionCode, versionName, packages);
        Log.i("MonitorCrash", "init " + monitor);
        return monitor;
    }

    @Override
    public String toString() {
        return "MonitorCrash{aid=" + aid + ", version=" + versionName + "(" + versionCode + "), packages="
                + Arrays.toString(packages) + "}";
    }
}
