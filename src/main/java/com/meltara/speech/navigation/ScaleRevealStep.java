/*
 * Animator step that first makes the hint, reveal and scale views visible, then returns the scale
 * view to normal size and to its layout position, and finally fades in a fourth view. Scaling and
 * movement run together from their current values, and the fade waits for the movement to end.
 */
package com.meltara.speech.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.chain.AnimatorStep;

public class ScaleRevealStep extends AnimatorStep {

    public final View scaleView;
    public final View fadeView;
    public View revealView;
    public View hintView;

    public ScaleRevealStep(View scaleView, View fadeView, View revealView, View hintView) {
        this.scaleView = scaleView;
        this.fadeView = fadeView;
        this.revealView = revealView;
        this.hintView = hintView;
    }

    @Override
    public Animator createAnimator() {
        Animator scaleX = ObjectAnimator.ofFloat(scaleView, "scaleX", scaleView.getScaleX(), 1);
        scaleX.setDuration(300);

        Animator scaleY = ObjectAnimator.ofFloat(scaleView, "scaleY", scaleView.getScaleY(), 1);
        scaleY.setDuration(300);

        // Starts from the current translation; with the 200 ms delay the movement ends at 1000 ms.
        Animator translate = ObjectAnimator.ofFloat(scaleView, "translationY", scaleView.getTranslationY(), 0);
        translate.setDuration(800);
        translate.setStartDelay(200);
        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // fadeView becomes visible when the movement ends, the same moment its 500 ms
                // alpha animation starts, so the whole set lasts 1500 ms.
                fadeView.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator revealAnim = ObjectAnimator.ofFloat(fadeView, "alpha", 0f, 1f);
        revealAnim.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.play(translate);
        set.play(revealAnim).after(translate);
        return set;
    }

    @Override
    public void prepare() {
        // hintView and revealView are skipped when null; scaleView is used without a check.
        if (hintView != null) hintView.setVisibility(View.VISIBLE);

        if (revealView != null) revealView.setVisibility(View.VISIBLE);

        scaleView.setVisibility(View.VISIBLE);
    }
}
