/*
 * When the entrance animation of the inflation-enter page ends, the reward content and action
 * views fade to full opacity over 300 ms, so they appear only after the animation.
 */
package com.meltara.speech.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class MultipleRewardAnimListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public MultipleRewardAnimListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rewardContentView.animate().alpha(1f).setDuration(300).start();
        activity.rewardActionView.animate().alpha(1f).setDuration(300).start();
    }
}
