/*
 * Handles the continue click on the multiple-reward continue page: tracks the click event first,
 * then passes the activity to the static continueExperience helper, which carries the experience
 * on.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class ContinueRewardClickListener extends SafeClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    @Override
    public void onSafeClick(View v) {
        EventTracker.track("keepexperience_ask_page_click");
        SpeechVoiceMultipleRewardMissionContinueActivity.continueExperience(activity);
    }

    public ContinueRewardClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }
}
