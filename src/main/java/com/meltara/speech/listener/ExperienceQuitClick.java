/*
 * Quit button on the experience screen. It logs a click event whose name depends on whether the ad
 * detail is an experience ad, then delegates to the activity's back handling, so quitting behaves
 * exactly like pressing back.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class ExperienceQuitClick extends SafeClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public ExperienceQuitClick(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        EventTracker.track(activity.advertDetail.isExperience() ? "experience_quit_click" : "keepexperience_quit_click");
        activity.onBackPressed();
    }
}
