/*
 * Quit button inside the keep-experience retain dialog. It dismisses the dialog and logs the
 * click, then asks the shared VoiceAdRequester to load a voice ad for the current ad's tag id,
 * using the activity's load parameters and no callback.
 */
package com.meltara.speech.listener;

import android.app.Dialog;
import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.widget.VoiceAdRequester;

public class ExperienceRetainQuitClick extends SafeClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final Dialog dialog;

    public ExperienceRetainQuitClick(SpeechVoiceMultipleRewardSingleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View view) {
        // Dismissed first, so the dialog is already closed before the new ad request is made.
        dialog.dismiss();
        EventTracker.track("keepexperience_taskretain_quit_click");
        VoiceAdRequester.Holder.INSTANCE.loadVoiceAd(activity, activity.advertDetail.getTagId(), activity.getLoadParams(), null);
    }
}
