/* Stand-in for the JD ad SDK's banner render state: when the banner was last (re)started; a click or a close starts it again. */
package com.jd.ad.sdk.render;

import android.os.SystemClock;

public class AdRenderer {
    private long startTime = SystemClock.elapsedRealtime();

    public void reset() {
        startTime = SystemClock.elapsedRealtime();
    }

    public long getStartTime() {
        return startTime;
    }
}
