/* Stand-in for the voice-read ad SDK's ExpandAnimationEndListener, missing from the shipped sources. */
package com.meltara.speech.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ExpandAnimationEndListener extends AnimatorListenerAdapter {
    public final BaseMultipleRewardLandingActivity activity;

    public ExpandAnimationEndListener(BaseMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.setExpandVisible(true);
        activity.showNextGuideAnimation();
    }
}
