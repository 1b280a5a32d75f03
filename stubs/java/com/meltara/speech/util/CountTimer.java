/* Stand-in for the voice-read ad SDK's CountTimer, missing from the shipped sources. */
package com.meltara.speech.util;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread every period until cancelled. */
public class CountTimer {
    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public CountTimer(long period) {
        this.period = period;
    }

    public void start(Runnable task) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (tick == this) {
                    handler.postDelayed(this, period);
                }
            }
        };
        handler.postDelayed(tick, period);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
