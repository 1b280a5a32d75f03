/* Stand-in for the voice-read ad SDK's HandlerTaskHandle, missing from the shipped sources. */
package com.meltara.speech.task;

import android.os.Handler;

public class HandlerTaskHandle implements TaskHandle {
    public final Handler handler;
    public final Runnable task;

    public HandlerTaskHandle(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(task);
    }
}
