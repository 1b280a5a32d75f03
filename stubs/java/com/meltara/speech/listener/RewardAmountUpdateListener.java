/* Stand-in for the voice-read ad SDK's RewardAmountUpdateListener, missing from the shipped sources. */
package com.meltara.speech.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.util.NumberFormatUtils;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class RewardAmountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;
    public final boolean integerMode;

    public RewardAmountUpdateListener(SpeechVoiceMultipleRewardInflationEnterActivity activity, boolean integerMode) {
        this.activity = activity;
        this.integerMode = integerMode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        activity.rewardCountView.setText(integerMode ? String.valueOf((int) value) : NumberFormatUtils.format(value));
    }
}
