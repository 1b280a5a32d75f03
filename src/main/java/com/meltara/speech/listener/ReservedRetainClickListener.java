/*
 * Handles the retain click on the reserved reward page by calling finishReserved(false) on the
 * activity; unlike the proceed and quit handlers, it tracks no event.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class ReservedRetainClickListener extends SafeClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    @Override
    public void onSafeClick(View v) {
        activity.finishReserved(false);
    }

    public ReservedRetainClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }
}
