/* Stand-in for the voice-read ad SDK's NeedSecondUpdateListener, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.animation.ValueAnimator;

public class NeedSecondUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    public NeedSecondUpdateListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int seconds = (Integer) animation.getAnimatedValue();
        dialog.currentNeedSecond = seconds;
        if (dialog.pageInfo != null) {
            dialog.updateTimes(dialog.pageInfo.getExperienceGuide().getButton(), seconds);
        }
    }
}
