/*
 * Click handler for the "continue" action. It hides the gesture hint, resets the screen's
 * interaction state, logs the click and reloads the current page. It also switches the button back
 * to the change-page action handled by IntroduceChangeUrlClickListener.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

public class IntroduceRefreshClickListener extends BaseClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceRefreshClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.setGestureVisible(activity, false);

        // resetInteract runs before the URL is read, so the reload reflects whatever state it
        // sets.
        activity.resetInteract();

        EventTracker.track("interact_refresh_url_click", Collections.singletonMap("needTimes", activity.advertInteract.getNeedTimes()));

        activity.actionButton.setText("换个抽奖");
        activity.actionButton.setOnClickListener(new IntroduceChangeUrlClickListener(activity));

        activity.webView.loadUrl(activity.getCurrentUrl());
    }
}
