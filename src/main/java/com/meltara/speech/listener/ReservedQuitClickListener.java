/*
 * Handles the quit click on the reserved reward page: tracks the event, then asks the shared
 * AdActivityManager to finish all the activities it holds.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class ReservedQuitClickListener extends SafeClickListener {

    @Override
    public void onSafeClick(View v) {
        EventTracker.track("preserve_quit_click");
        AdActivityManager.InstanceHolder.INSTANCE.finishAll();
    }

    public ReservedQuitClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {

    }
}
