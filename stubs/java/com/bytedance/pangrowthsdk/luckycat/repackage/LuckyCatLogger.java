/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): LuckyCat's log.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.util.Log;

public final class LuckyCatLogger {
    private LuckyCatLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
