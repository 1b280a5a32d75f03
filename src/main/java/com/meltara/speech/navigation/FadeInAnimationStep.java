/*
 * Animator step that fades two views from transparent to opaque together over 500 ms and makes
 * them visible as the set starts. prepare does nothing, so both views keep whatever visibility
 * they had until the set begins.
 */
package com.meltara.speech.navigation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.chain.AnimatorStep;

public class FadeInAnimationStep extends AnimatorStep {

    public View firstView;
    public View secondView;

    public FadeInAnimationStep(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public Animator createAnimator() {
        ObjectAnimator transition = ObjectAnimator.ofFloat(firstView, "alpha", 0f, 1f);
        transition.setDuration(500);

        ObjectAnimator transition2 = ObjectAnimator.ofFloat(secondView, "alpha", 0f, 1f);
        transition2.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        // play().with() starts both fades at the same moment, so the whole set lasts 500 ms.
        set.play(transition).with(transition2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility is switched on only once the set starts, not in prepare, so the views
                // appear when their alpha is already being driven from 0.
                firstView.setVisibility(View.VISIBLE);

                if (secondView != null) secondView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return set;
    }

    @Override
    public void prepare() {}
}
