/* Stand-in for the voice-read ad SDK's XlxVoiceLoveLayout, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

public class XlxVoiceLoveLayout extends RelativeLayout {
    public XlxVoiceLoveLayout(Context context) {
        this(context, null);
    }

    public XlxVoiceLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int[] loveDrawables = {android.R.drawable.star_on, android.R.drawable.star_big_on};
    public Random random = new Random();

    /** Floats a heart up from the bottom and fades it out. */
    public Animator createFloatAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0f, -getHeight() * 0.8f),
                ObjectAnimator.ofFloat(view, "translationX", 0f, (random.nextFloat() - 0.5f) * getWidth() / 2f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        set.setDuration(2000);
        return set;
    }
}
