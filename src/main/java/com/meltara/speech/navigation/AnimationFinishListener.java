/*
 * Animator listener that calls finish on the VoiceReadController it holds once the animation it is
 * attached to ends.
 */
package com.meltara.speech.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationFinishListener extends AnimatorListenerAdapter {

    public final VoiceReadController page;

    public AnimationFinishListener(VoiceReadController page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.finish();
    }
}
