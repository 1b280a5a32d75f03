/* Stand-in for the voice-read ad SDK's FutureTaskHandle, missing from the shipped sources. */
package com.meltara.speech.task;

import java.util.concurrent.Future;

public class FutureTaskHandle implements TaskHandle {
    public final Future<?> future;

    public FutureTaskHandle(Future<?> future) {
        this.future = future;
    }

    @Override
    public void cancel() {
        future.cancel(true);
    }
}
