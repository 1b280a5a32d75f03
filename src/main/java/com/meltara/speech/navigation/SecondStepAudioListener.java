/*
 * Audio listener for the guide's second step: when playback ends, whatever the result, it shows
 * the second-step, close and finish views and hides the step-six view while keeping its space.
 */
package com.meltara.speech.navigation;

import android.view.View;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

public class SecondStepAudioListener implements IAudioListener {

    public final NewUserGuideController guide;

    public SecondStepAudioListener(NewUserGuideController guide) {
        this.guide = guide;
    }

    @Override
    public void playReady() {}

    @Override
    public void playEnd(int result) {
        guide.secondStepView.setVisibility(View.VISIBLE);
        guide.closeView.setVisibility(View.VISIBLE);
        guide.stepSixView.setVisibility(View.INVISIBLE);
        guide.finishView.setVisibility(View.VISIBLE);
    }

}
