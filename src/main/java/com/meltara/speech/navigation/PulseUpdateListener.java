/*
 * Update listener that copies each float value of a ValueAnimator into the view's X and Y scale,
 * so a 1 to 1.2 to 1 animator grows and shrinks the view evenly.
 */
package com.meltara.speech.navigation;

import android.animation.ValueAnimator;
import android.view.View;

public class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public PulseUpdateListener(VoiceReadController page, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        view.setScaleX(value);
        view.setScaleY(value);
    }

}
