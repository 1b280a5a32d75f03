/*
 * Posted task that makes the live activity's buffering layout visible and then clears
 * pendingRunnable, showing that no task is pending.
 */
package com.meltara.speech.listener;

import android.view.View;

public class HideAndClearRunnable implements Runnable {

    public final LiveVideoBaseActivity owner;

    @Override
    public void run() {
        owner.bufferingLayout.setVisibility(View.VISIBLE);
        owner.pendingRunnable = null;
    }

    public HideAndClearRunnable(LiveVideoBaseActivity owner) {
        this.owner = owner;
    }
}
