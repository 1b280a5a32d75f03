/*
 * Stand-in for a missing part of the DP content SDK's net config (com.bytedance.sdk.dp.proguard, a copy of Pangle's
 * adtnc): its log.
 */
package com.bytedance.sdk.dp.proguard.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append(":");
        for (Object a : args) {
            sb.append(' ').append(a);
        }
        Log.d(tag, sb.toString());
    }
}
