/* Stand-in for the JD ad SDK's trace log switch (set by JadYunSdk.init with the log flag). */
package com.jd.ad.sdk.device;

public final class TraceLogger {
    public static volatile boolean enableLog;

    private TraceLogger() {
    }
}
