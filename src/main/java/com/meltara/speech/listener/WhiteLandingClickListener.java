/*
 * Click handler for the white popup landing page that passes the activity, its page config, page
 * mode and ad detail to LandingClickHelper; the fields are read at click time, not when the
 * listener is built.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.util.LandingClickHelper;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

public class WhiteLandingClickListener extends SafeClickListener {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    @Override
    public void onSafeClick(View v) {
        LandingClickHelper.handleClick(activity, activity.pageConfig, activity.pageMode, activity.adDetail);
    }
    public WhiteLandingClickListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }
}
