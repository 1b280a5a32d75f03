/*
 * Audio listener for the first guide step on the upload picture page. When playback ends it
 * switches the screen to step two and plays the step-two audio if a guide is set. It then hands
 * the player to UploadPlayEndListener, so the next playback end finishes the guide.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.ScreenshotMantleGuide;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPlayListener implements IAudioListener {

    public final SpeechVoiceUploadPictureActivity activity;

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int timeMs) {
        activity.guideTextView.setVisibility(View.VISIBLE);
        activity.stepTwoView.setVisibility(View.VISIBLE);
        activity.stepTwoGuideView.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps step one's space in the layout.
        activity.stepOneView.setVisibility(View.INVISIBLE);

        ScreenshotMantleGuide screenshotMantleGuide = activity.taskInfo.getScreenshotMantleGuide();
        // Without a guide the views still switch and the listener is still replaced, but no
        // step-two audio plays.
        if (screenshotMantleGuide != null) {
            activity.guideTextView.setText(screenshotMantleGuide.getStepTwoText());
            activity.audioPlayer.play(screenshotMantleGuide.getStepTwoAudio());
        }

        activity.audioPlayer.setAudioListener(new UploadPlayEndListener(activity));
    }

    public UploadPlayListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }
}
