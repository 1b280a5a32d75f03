/*
 * Animator listener that, on each frame, rewrites the owning guide dialog's confirm button from
 * the configured continue text, replacing ${duration} with the animator's current value.
 */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;

public class ContinueButtonTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog owner;

    public ContinueButtonTextUpdater(ExperienceGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.confirmButton.setText(owner.pageInfo.getExperienceGuide().getContinueButton().replace("${duration}", String.valueOf(animation.getAnimatedValue())));
    }
}
