/*
 * Audio listener that ignores the ready event and, when playback ends with any result code, asks
 * the new-user guide to play its first step.
 */
package com.meltara.speech.navigation;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

public class FirstStepAudioListener implements IAudioListener {

    public final NewUserGuideController guide;

    public FirstStepAudioListener(NewUserGuideController guide) {
        this.guide = guide;
    }

    @Override
    public void playReady() {}

    @Override
    public void playEnd(int result) {
        guide.playFirstStepGuide();
    }

}
