/* Stand-in for the JD ad SDK's renderer logger name: Logger's output. */
package com.jd.ad.sdk.device;

public final class AdLogger {
    private AdLogger() {
    }

    public static void info(String message) {
        Logger.d(message);
    }

    public static void error(String message) {
        Logger.e(message);
    }
}
