/*
 * Sends clicks on the permission page's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class AppPermissionBackClick extends SafeClickListener {

    public final SpeechVoiceAppPermissionActivity activity;

    @Override
    public void onSafeClick(View v) {
        activity.onBackPressed();
    }

    public AppPermissionBackClick(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }
}
