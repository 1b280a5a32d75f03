/*
 * Moves work off the main thread: a task submitted from the main looper's thread runs on a cached
 * pool and gets a Future-backed handle.
 */
package com.meltara.speech.schedule;

import android.os.Looper;

import com.meltara.speech.task.FutureTaskHandle;
import com.meltara.speech.task.TaskHandle;
import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConditionalPoolSchedule implements Schedule {

    public ExecutorService executor;
    @Override
    public TaskHandle submit(Runnable task) {
        // Any other thread runs the task inline, blocking the caller until it ends, and receives
        // null instead of a handle.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return new FutureTaskHandle(executor.submit(task));
        } else {
            task.run();
        }
        return null;
    }

    {
        executor = Executors.newCachedThreadPool();
    }
}
