/*
 * Runs each task synchronously on the submitting thread and returns null, so callers get no
 * handle.
 */
package com.meltara.speech.schedule;

import com.meltara.speech.task.TaskHandle;
import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public class DirectSchedule implements Schedule {

    @Override
    public TaskHandle submit(Runnable task) {
        task.run();
        return null;
    }
}
