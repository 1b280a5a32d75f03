/* Stand-in for the JD ad SDK's second logger name (the public ad classes, mediation, ActLifecycle): Logger's output. */
package com.jd.ad.sdk.device;

public final class Log2 {
    private Log2() {
    }

    public static void warn(String message) {
        Logger.e(message);
    }

    public static void error(String message) {
        Logger.e(message);
    }

    public static void log(String message) {
        Logger.d(message);
    }
}
