/*
 * Click handler that quits the experience on the multiple-reward landing page. It logs a
 * quit-click event and then calls the activity's onBackPressed, so the activity's own back
 * handling decides what happens next.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class ExperienceQuitListener extends SafeClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public ExperienceQuitListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        EventTracker.track("experience_quit_click");
        activity.onBackPressed();
    }

}
