/* Stand-in for the JD ad SDK's show timer: the time from the renderer's creation to its first stop (exposure, click, close). */
package com.jd.ad.sdk.timing;

import android.os.SystemClock;

public class AdTimer {
    private final long start = SystemClock.elapsedRealtime();
    private long elapsed = -1;

    public void stop() {
        if (elapsed < 0) {
            elapsed = SystemClock.elapsedRealtime() - start;
        }
    }

    /** Milliseconds until stop(), -1 while running. */
    public long getElapsed() {
        return elapsed;
    }
}
