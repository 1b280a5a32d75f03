/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: its log, at the level set.
 */
package com.bytedance.pangrowth.reward.core.log;

import android.util.Log;

public final class LogUtils {
    private static int level = Log.INFO;

    private LogUtils() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void logInfo(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (level <= Log.WARN) {
            Log.w(tag, message);
        }
    }
}
