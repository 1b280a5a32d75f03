/*
 * When an animation ends, passes the stored view and visibility flag to scheduleHide on the live
 * video activity, so that step starts only after the animation has finished.
 */
package com.meltara.speech.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeOutEndListener extends AnimatorListenerAdapter {

    public final LiveVideoBaseActivity owner;
    public final View view;
    public final boolean visible;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.scheduleHide(view, visible);
    }

    public FadeOutEndListener(LiveVideoBaseActivity owner, View view, boolean visible) {
        this.owner = owner;
        this.view = view;
        this.visible = visible;
    }
}
