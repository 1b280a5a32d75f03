/* Stand-in for the voice-read ad SDK's GuideAnimatorListener, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class GuideAnimatorListener extends AnimatorListenerAdapter {
    public final ExperienceGuideDialog dialog;
    public final ValueAnimator jumpAnimator;

    public GuideAnimatorListener(ExperienceGuideDialog dialog, ValueAnimator jumpAnimator) {
        this.dialog = dialog;
        this.jumpAnimator = jumpAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        jumpAnimator.cancel();
        dialog.maskView.setVisibility(View.GONE);
        dialog.maskButton.setVisibility(View.GONE);
        dialog.maskTip.setVisibility(View.GONE);
    }
}
