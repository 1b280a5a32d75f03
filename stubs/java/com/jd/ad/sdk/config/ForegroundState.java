/* Stand-in for the JD ad SDK's foreground flag (ActLifecycle writes it). */
package com.jd.ad.sdk.config;

public final class ForegroundState {
    public static volatile boolean isForeground;

    private ForegroundState() {
    }
}
