/* Stand-in for the JD ad SDK's slot as the interstitial and splash renderers read it (see config.AdConfig). */
package com.jd.ad.sdk.params;

import com.jd.ad.sdk.config.AdConfig;

public class AdSlot extends AdConfig {
    public static final int DEFAULT_SKIP_TIME = 5;

    protected int skipTime = DEFAULT_SKIP_TIME;

    /** The splash's countdown, in seconds. */
    public int getSkipTime() {
        return skipTime;
    }
}
