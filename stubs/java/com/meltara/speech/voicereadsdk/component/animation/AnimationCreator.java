/* Stand-in for the voice-read ad SDK's AnimationCreator, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.component.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationCreator {
    /** A running animation that can be stopped. */
    public interface AnimationDisposable {
        void dispose();
    }

    /** A tapping hand over a view. */
    public static AnimationDisposable createGestureAnimation(View gesture) {
        return createGestureAnimation(gesture, gesture, 0, 0);
    }

    public static AnimationDisposable createGestureAnimation(View gesture, View target, int offset) {
        return createGestureAnimation(gesture, target, offset, 0);
    }

    public static AnimationDisposable createGestureAnimation(View gesture, View target, int offsetX, int offsetY) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator x = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.85f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.85f, 1f);
        x.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatCount(ValueAnimator.INFINITE);
        set.playTogether(x, y);
        set.setDuration(1000);
        if (offsetX != 0 || offsetY != 0) {
            gesture.setTranslationX(offsetX);
            gesture.setTranslationY(offsetY);
        }
        set.start();
        return set::cancel;
    }

    /** A button that breathes; the animator is kept in the view's tag. */
    public static Object createScaleAnimation(View view, int duration, float from, float to) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        for (ObjectAnimator a : new ObjectAnimator[]{x, y}) {
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setRepeatMode(ValueAnimator.REVERSE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(duration);
        set.start();
        return set;
    }
}
