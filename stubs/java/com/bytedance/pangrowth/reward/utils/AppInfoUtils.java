/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the app's data directory and process name.
 */
package com.bytedance.pangrowth.reward.utils;

import android.app.Application;

public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getAppDirectory(Application application) {
        return application == null ? null : application.getApplicationInfo().dataDir;
    }

    public static String getProcessName(Application application) {
        return application == null ? null : Application.getProcessName();
    }
}
