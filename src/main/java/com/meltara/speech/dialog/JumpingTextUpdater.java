/*
 * Animator listener that writes a fixed prefix plus as many dots as the animator's integer value
 * onto the owner's mask button; e.g. a value of 3 appends three dots.
 */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;

public class JumpingTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog owner;

    public JumpingTextUpdater(ExperienceGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        StringBuilder builder = new StringBuilder("跳转中");
        for (int index = 0; index < val; index++) {
            builder.append(".");
        }
        owner.maskButton.setText(builder);
    }
}
