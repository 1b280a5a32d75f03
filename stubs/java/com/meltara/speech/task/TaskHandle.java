/* Stand-in for the voice-read ad SDK's TaskHandle, missing from the shipped sources. */
package com.meltara.speech.task;

public interface TaskHandle {
    void cancel();
}
