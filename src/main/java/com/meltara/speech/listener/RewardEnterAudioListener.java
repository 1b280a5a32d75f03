/*
 * Runs after the entry voice clip on the inflation enter screen ends. It detaches itself,
 * re-enables controls if playback reported an error, and schedules the reward reveal. The reveal
 * animates the reward amount from the base reward to the inflated one over 800 ms.
 */
package com.meltara.speech.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.meltara.speech.util.NumberFormatUtils;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class RewardEnterAudioListener implements IAudioListener {

    public final ExperienceInfoCallback holder;

    public RewardEnterAudioListener(ExperienceInfoCallback callback) {
        holder = callback;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int errCode) {
        // A non-zero error code makes the action button and close view available right away.
        if (errCode != 0) {
            SpeechVoiceMultipleRewardInflationEnterActivity enterActivity = holder.activity;
            enterActivity.actionButton.setEnabled(true);
            enterActivity.closeView.setVisibility(View.VISIBLE);
        }

        // Detaching keeps this listener from firing again on later plays through the same player.
        holder.activity.audioPlayer.setAudioListener(null);

        SpeechVoiceMultipleRewardInflationEnterActivity activity = holder.activity;
        activity.audioScheduler.schedule(activity.audioPlayer, 0L, () -> animateReward(activity));
    }

    public static void animateReward(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        activity.rewardLayout.setVisibility(View.VISIBLE);
        if (!activity.noReadingReward) {
            activity.giveUpView.setVisibility(View.VISIBLE);
        }

        float rewardCount = activity.inflationReward.getRewardCount();
        // Whether the target amount is integral decides the text format used for every frame of
        // the animation.
        boolean integerMode = NumberFormatUtils.isInteger(rewardCount);

        ValueAnimator animator = ValueAnimator.ofFloat(activity.getBaseReward().getRewardCount(), rewardCount);
        animator.setDuration(800);
        animator.addUpdateListener(new RewardAmountUpdateListener(activity, integerMode));
        animator.addListener(new RewardEnterAnimatorListener(activity));
        animator.start();
    }
}
