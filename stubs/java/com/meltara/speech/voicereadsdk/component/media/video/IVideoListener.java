/* Stand-in for the voice-read ad SDK's IVideoListener, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.component.media.video;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

public interface IVideoListener extends IAudioListener {
    void onPlayBuffering();
}
