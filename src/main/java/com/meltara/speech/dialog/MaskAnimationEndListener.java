/*
 * When the mask animation ends, reports it to the owning guide dialog's dismissListener, if one is
 * set, as a click carrying the confirm button's id.
 */
package com.meltara.speech.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class MaskAnimationEndListener extends AnimatorListenerAdapter {
    public final ExperienceGuideDialog owner;

    public MaskAnimationEndListener(ExperienceGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (owner.dismissListener != null) {
            owner.dismissListener.onClick(owner, owner.confirmButton.getId());
        }
    }
}
