/* Stand-in for the voice-read ad SDK's VolumeController, missing from the shipped sources. */
package com.meltara.speech.volume;

import android.content.Context;
import android.media.AudioManager;

public class VolumeController {
    private final AudioManager audioManager;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void setVolumeRate(float rate) {
        setVolume((int) (getMaxVolume() * rate));
    }
}
