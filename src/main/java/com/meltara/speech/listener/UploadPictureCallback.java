/*
 * Callback for the screenshot failure dialog, bound to the upload picture activity it was built
 * with.
 */
package com.meltara.speech.listener;

import com.meltara.speech.dialog.ScreenshotFailDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPictureCallback implements ScreenshotFailDialog.Callback2 {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureCallback(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

}
