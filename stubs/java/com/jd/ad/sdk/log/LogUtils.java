/* Stand-in for the JD ad SDK's log message builder (the loader builds messages it does not print). */
package com.jd.ad.sdk.log;

public final class LogUtils {
    private LogUtils() {
    }

    public static StringBuilder newLogBuilder(String start) {
        return new StringBuilder(start);
    }
}
