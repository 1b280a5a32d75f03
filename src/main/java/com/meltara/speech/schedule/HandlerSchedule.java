/*
 * Moves tasks onto the main thread through a Handler bound to the main looper.
 */
package com.meltara.speech.schedule;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.task.HandlerTaskHandle;
import com.meltara.speech.task.TaskHandle;
import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public class HandlerSchedule implements Schedule {

    public Handler handler;

    @Override
    public TaskHandle submit(Runnable task) {
        // On the main thread the task runs inline and null is returned; from any other thread it
        // is posted to the main queue, and the returned handle keeps the same handler and
        // runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
            return new HandlerTaskHandle(handler, task);
        }
        return null;
    }

    {
        handler = new Handler(Looper.getMainLooper());
    }
}
