/*
 * Quit button on the experience entry page: logs the click, releases the activity's voice player,
 * and then closes every activity on the ad stack in one call, rather than finishing only the
 * current screen.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class ExperienceAskQuitClick extends SafeClickListener {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public ExperienceAskQuitClick(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        EventTracker.track("experience_ask_quit_click");
        activity.voicePlayer.release(activity);
        AdActivityManager.Holder.ActivityStack.finishAll();
    }
}
