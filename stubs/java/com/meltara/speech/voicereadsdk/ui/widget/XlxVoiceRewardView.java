/* Stand-in for the voice-read ad SDK's XlxVoiceRewardView, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XlxVoiceRewardView extends FrameLayout {
    public XlxVoiceRewardView(Context context) {
        this(context, null);
    }

    public XlxVoiceRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animator rewardAnimator;
    private Animator.AnimatorListener animatorListener;

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    /** Flies the reward icon from the dialog to where the count is shown. */
    public void startRewardAnimation(View from, TextView to) {
        ObjectAnimator fly = ObjectAnimator.ofFloat(this, "translationY", 0f, to == null ? 0f : to.getY() - getY());
        fly.setDuration(600);
        if (animatorListener != null) {
            fly.addListener(animatorListener);
        }
        rewardAnimator = fly;
        fly.start();
    }
}
