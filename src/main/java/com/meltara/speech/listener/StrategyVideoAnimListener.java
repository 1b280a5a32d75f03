/*
 * Makes the activity's animated view visible when an animation starts, so the view appears only as
 * the animation begins; the end and cancel callbacks keep the adapter's empty defaults.
 */
package com.meltara.speech.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;

public class StrategyVideoAnimListener extends AnimatorListenerAdapter {

    public final InteractiveStrategyVideoActivity activity;

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        activity.animatedView.setVisibility(View.VISIBLE);
    }

    public StrategyVideoAnimListener(InteractiveStrategyVideoActivity activity) {
        this.activity = activity;
    }
}
