/*
 * Click handler on the multiple-reward landing page. On every click it reports the click first and
 * then lets the activity handle it.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class MultipleRewardLandingClickListener implements View.OnClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public MultipleRewardLandingClickListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportClick();
        activity.handleClick();
    }

}
