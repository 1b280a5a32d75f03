/* Stand-in for the JD ad SDK's exposure details: when the view was seen and which exposure of it that is. */
package com.jd.ad.sdk.config;

public class ExposureInfo {
    public final long time;
    public final int count;

    public ExposureInfo(int count) {
        this.time = System.currentTimeMillis();
        this.count = count;
    }
}
