/*
 * Click handler on the fuzzy landing popup. It passes the activity's ad detail, action button and
 * download helper to AdActionHelper.handleAdClick.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.util.AdActionHelper;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class FuzzyLandingClickListener extends SafeClickListener {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyLandingClickListener(SpeechVoicePopupFuzzyLandingActivity targetActivity) {
        this.activity = targetActivity;
    }

    @Override
    public void onSafeClick(View v) {
        // The activity fields are read at click time, so they must already be set by then.
        AdActionHelper.handleAdClick(activity, activity.adDetail, activity.actionButton, activity.downloadHelper);
    }

}
