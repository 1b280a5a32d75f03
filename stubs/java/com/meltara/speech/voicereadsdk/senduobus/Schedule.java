/* Stand-in for the voice-read ad SDK's Schedule, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.senduobus;

import com.meltara.speech.task.TaskHandle;

public interface Schedule {
    TaskHandle submit(Runnable task);
}
