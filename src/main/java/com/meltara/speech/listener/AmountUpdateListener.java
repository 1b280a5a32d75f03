package com.meltara.speech.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.util.NumberUtil;

import java.math.BigDecimal;

public class AmountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MultipleRewardActivity owner;
    public final boolean integerMode;

    public AmountUpdateListener(MultipleRewardActivity owner, boolean integerMode) {
        this.owner = owner;
        this.integerMode = integerMode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        BigDecimal bigDecimal = new BigDecimal(valueAnimator.getAnimatedValue().toString());
        owner.launchDownloadUrl(integerMode ? String.valueOf(bigDecimal.intValue()) : NumberUtil.format(Float.valueOf(bigDecimal.floatValue())));
    }
}
