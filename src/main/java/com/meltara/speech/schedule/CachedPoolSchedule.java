/*
 * Runs each submitted task on a cached thread pool, which starts threads as needed and reuses idle
 * ones, and returns a handle wrapping the pool's Future.
 */
package com.meltara.speech.schedule;

import com.meltara.speech.task.FutureTaskHandle;
import com.meltara.speech.task.TaskHandle;
import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedPoolSchedule implements Schedule {

    public ExecutorService executor;
    @Override
    public TaskHandle submit(Runnable task) {
        return new FutureTaskHandle(executor.submit(task));
    }

    {
        executor = Executors.newCachedThreadPool();
    }
}
