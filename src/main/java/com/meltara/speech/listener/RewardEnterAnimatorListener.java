/*
 * Once the enter animation ends, enables the activity's action button and reveals its close view,
 * so neither can be used while the animation is still running.
 */
package com.meltara.speech.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class RewardEnterAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Held by a strong reference, so the activity stays reachable for as long as the animator
     * keeps this listener.
     */
    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public RewardEnterAnimatorListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        activity.actionButton.setEnabled(true);
        activity.closeView.setVisibility(View.VISIBLE);
    }
}
