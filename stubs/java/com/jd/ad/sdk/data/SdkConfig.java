/* Stand-in for the JD ad SDK's settings as the loader reads them (JadYunSdkConfig is one). */
package com.jd.ad.sdk.data;

public class SdkConfig {
    public static final long DEFAULT_TIMEOUT = 5000;

    private final long timeout;

    public SdkConfig(long timeout) {
        this.timeout = timeout;
    }

    /** Connect and read timeout of ad requests, in milliseconds. */
    public long getTimeout() {
        return timeout;
    }
}
