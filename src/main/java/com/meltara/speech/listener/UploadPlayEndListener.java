/*
 * Audio listener for the second guide step: when playback ends it calls finishGuide on the upload
 * picture activity, and the ready event is ignored.
 */
package com.meltara.speech.listener;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPlayEndListener implements IAudioListener {

    public final SpeechVoiceUploadPictureActivity activity;

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int timeMs) {
        activity.finishGuide();
    }

    public UploadPlayEndListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }
}
