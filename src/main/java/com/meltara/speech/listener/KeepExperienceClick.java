/*
 * Continue button on the experience screen. It logs a click only for ads that are not experience
 * ads, then clears the activity's quit state before calling continueExperience to resume the
 * experience.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class KeepExperienceClick extends SafeClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public KeepExperienceClick(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        if (!activity.advertDetail.isExperience()) {
            EventTracker.track("keepexperience_page_click");
        }

        activity.resetQuitState();
        activity.continueExperience();
    }
}
