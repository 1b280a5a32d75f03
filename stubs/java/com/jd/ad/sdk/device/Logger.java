/* Stand-in for the JD ad SDK's logger: android.util.Log under the tag JadYunSdk, when the host enabled logging. */
package com.jd.ad.sdk.device;

import android.util.Log;

public final class Logger {
    public static final String TAG = "JadYunSdk";
    public static volatile boolean enableLog;

    private Logger() {
    }

    public static void e(String message) {
        if (enableLog) {
            Log.e(TAG, message);
        }
    }

    public static void d(String message) {
        if (enableLog) {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message) {
        d(message);
    }

    public static void error(String message) {
        e(message);
    }

    public static void error(String message, String detail) {
        e(message + detail);
    }
}
