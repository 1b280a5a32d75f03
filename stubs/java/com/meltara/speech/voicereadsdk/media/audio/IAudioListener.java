/* Stand-in for the voice-read ad SDK's IAudioListener, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.media.audio;

public interface IAudioListener {
    void playReady();

    /** The sound ended: 0 when it played to its end, else an error code. */
    void playEnd(int code);
}
