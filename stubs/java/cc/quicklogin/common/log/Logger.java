/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): its log.
 */
package cc.quicklogin.common.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String message) {
        Log.d("QuickLogin", String.valueOf(message));
    }
}
