/*
 * Runs one chain step as an Animator. start records the Next, calls prepare, builds the animator
 * through createAnimator, registers itself as listener and starts it. When the animation ends, the
 * step advances its StepChain. pause, resume and cancel act on the running animator.
 */
package com.meltara.speech.chain;

import android.animation.Animator;

/**
 * Animator step
 */

public abstract class AnimatorStep implements Step, Animator.AnimatorListener {

    public Next next;
    public Animator animator;

    @Override
    public void start(Next next) {
        this.next = next;
        prepare();
        animator = createAnimator();
        animator.addListener(this);
        animator.start();
    }

    public abstract void prepare();

    public abstract Animator createAnimator();

    @Override
    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    public void cancel() {
        if (animator != null) {
            // Listeners are removed first so the end callback that Animator.cancel fires does not
            // advance the chain.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator = null;
        if (next != null) {
            ((StepChain) next).next();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
