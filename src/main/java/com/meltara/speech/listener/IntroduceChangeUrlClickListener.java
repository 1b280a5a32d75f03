/*
 * Click handler that moves the introduce web screen to its next interaction page. It hides the
 * gesture hint, logs the click with the needed count, advances the index cyclically and loads the
 * page for the new index.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

public class IntroduceChangeUrlClickListener extends BaseClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceChangeUrlClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.setGestureVisible(activity, false);

        EventTracker.track("interact_change_url_click", Collections.singletonMap("needTimes", activity.advertInteract.getNeedTimes()));

        // The modulo wraps around, so with 3 interactions index 2 goes back to 0; an empty
        // interaction list would throw ArithmeticException here.
        activity.interactIndex = (activity.interactIndex + 1) % activity.advertInteract.getInteracts().size();

        activity.webView.loadUrl(activity.getCurrentUrl());
    }
}
