/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): the adapter's log.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "PangrowthLuckyCat";

    private LogUtils() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
