/*
 * Close button of the live-stream ad page. It tracks the close click and then finishes every
 * activity that AdActivityManager tracks.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

public class LiveAdCloseListener extends SafeClickListener {

    public LiveAdCloseListener(SpeechVoiceLiveAdActivity speechVoiceLiveAdActivity) {
    }

    @Override
    public void onSafeClick(View v) {
        EventTracker.track("live_ad_close_click");
        AdActivityManager.InstanceHolder.INSTANCE.finishAll();
    }

}
