/* Stand-in for the voice-read ad SDK's IAudioStrategy, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;

public interface IAudioStrategy {
    void init(Context context);

    void release(Context context);

    /** Plays a URL, or "asset:///name.mp3" from the app's assets. */
    void play(String url);

    void pause();

    void replay();

    void stop();

    void setAudioListener(IAudioListener listener);

    String getCurrentPlayUrl();

    long getDuration();

    long getCurrentPosition();
}
