/* Stand-in for the voice-read ad SDK's SafeClickListener, missing from the shipped sources. */
package com.meltara.speech.util;

import android.os.SystemClock;
import android.view.View;

/** A click listener that drops a second click within half a second; one class for util/utils.SafeClickListener. */
public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClick = Long.MIN_VALUE / 2;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
