/*
 * Dialog callback that holds the slogan-reading activity it is built with and declares no methods
 * of its own.
 */
package com.meltara.speech.activity;

import com.meltara.speech.dialog.SpeechDialog;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

public class SloganReadListener implements SpeechDialog.Callback {

    public final SpeechVoiceSloganReadActivity activity;

    public SloganReadListener(SpeechVoiceSloganReadActivity activity) {
        this.activity = activity;
    }
}
