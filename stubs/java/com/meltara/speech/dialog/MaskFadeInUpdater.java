/* Stand-in for the voice-read ad SDK's MaskFadeInUpdater, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;

public class MaskFadeInUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    public MaskFadeInUpdater(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        dialog.maskView.setAlpha(value);
        dialog.maskButton.setAlpha(value);
    }
}
