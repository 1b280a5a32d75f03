/*
 * When an earlier animation ends, shows the controller's container, shifts it down, then plays a
 * fade-in followed by a pulse for each child view in turn. The chained set finishes the controller
 * through AnimationFinishListener when it ends, and is stored on the controller as tipAnimator.
 */
package com.meltara.speech.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

public class EntranceAnimationListener extends AnimatorListenerAdapter {

    public final VoiceReadController page;

    public EntranceAnimationListener(VoiceReadController page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final ViewGroup view = page.container;
        view.setVisibility(View.VISIBLE);
        // The offset comes from a dimension resource, and nothing in this listener moves the
        // container back.
        view.setTranslationY(page.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));

        // 依次播放各图标的运动动画，使其看上去依次跳动
        final AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();

        ObjectAnimator transition = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        transition.setDuration(500);
        animators.add(transition);

        for (int i = 0; i < view.getChildCount(); i ++) {
            final View child = view.getChildAt(i);
            final ValueAnimator animator = ValueAnimator.ofFloat(1, 1.2f, 1);
            animator.setDuration(1000);
            animator.addUpdateListener(new PulseUpdateListener(page, child));
            animators.add(animator);
        }
        // Sequential play means that with three children the set runs 500 ms of fade plus 3 × 1000
        // ms of pulses, 3.5 s in all, before finish is called.
        animatorSet.playSequentially(animators);
        animatorSet.addListener(new AnimationFinishListener(page));
        animatorSet.start();
        page.tipAnimator = animatorSet;
    }

}
