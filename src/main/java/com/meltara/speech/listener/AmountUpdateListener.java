/*
 * Relays each frame of a number animation to the owning landing screen as reward text. The choice
 * between whole-number and formatted-decimal text is fixed once, at construction.
 */
package com.meltara.speech.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.util.NumberFormatUtils;

import java.math.BigDecimal;

public class AmountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseMultipleRewardLandingActivity owner;
    public final boolean integerMode;

    public AmountUpdateListener(BaseMultipleRewardLandingActivity owner, boolean integerMode) {
        this.owner = owner;
        this.integerMode = integerMode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Going through the value's string form with BigDecimal lets the same code take Float or
        // Integer values from the animator.
        BigDecimal bigDecimal = new BigDecimal(valueAnimator.getAnimatedValue().toString());
        // In integer mode intValue drops the fraction, so an animated 2.9 shows as "2".
        owner.setRewardCount(integerMode ? String.valueOf(bigDecimal.intValue()) : NumberFormatUtils.format(Float.valueOf(bigDecimal.floatValue())));
    }
}
