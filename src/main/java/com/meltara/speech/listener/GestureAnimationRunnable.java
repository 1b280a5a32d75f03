/*
 * Delayed task that starts the gesture hint animation on the introduce web screen.
 * IntroduceCheckCallback posts it 3000 ms after a check that did not complete the advert.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

public class GestureAnimationRunnable implements Runnable {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public GestureAnimationRunnable(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing the pending-runnable field first means the field only ever holds a task still
        // waiting on the handler.
        activity.gestureRunnable = null;

        // 开启手势动画
        activity.gestureView.setVisibility(View.VISIBLE);
        activity.gestureAnimation = AnimationCreator.createGestureAnimation(activity.gestureView, activity.gestureTarget, 0);
    }
}
