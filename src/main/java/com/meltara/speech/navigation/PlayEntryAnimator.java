/*
 * Reveals a voice-play entry view as one step of a step chain. start shows the root, builds a
 * fresh animator that flips in the voice image while fading in a second view, and listens to it.
 * When the animation ends, control passes to the chain's next step, then an optional close-wait
 * countdown decides when the final view appears.
 */
package com.meltara.speech.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.chain.AnimatorStep;
import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class PlayEntryAnimator extends AnimatorStep {

    public final View rootView;
    public XlxVoiceCustomVoiceImage voiceImage;
    public View alphaView;
    public View finalView;
    public final CountDownTextView countDownView;
    public final boolean showCloseWait;
    public SingleAdDetailResult adDetail;

    public PlayEntryAnimator(View rootView,
                             XlxVoiceCustomVoiceImage voiceImage,
                             View alphaView,
                             View finalView,
                             CountDownTextView countDownView,
                             boolean showCloseWait,
                             int duration,
                             SingleAdDetailResult adDetail) {
        this.rootView = rootView;
        this.voiceImage = voiceImage;
        this.alphaView = alphaView;
        this.countDownView = countDownView;
        this.showCloseWait = showCloseWait;
        this.finalView = finalView;
        this.adDetail = adDetail;
    }

    @Override
    public void start(final Step.Next next) {
        // This is kept for onAnimationEnd, and it must be a StepChain because both methods cast
        // it.
        this.next = next;
        prepare();
        animator = createAnimator();
        animator.addListener(this);
        animator.start();
        ((StepChain) next).state.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The chain advances before the countdown starts, so the next step does not wait for the
        // close wait.
        this.animator = null;
        if (this.next != null) {
            ((StepChain) this.next).next();
        }

        if (showCloseWait) {
            // 展示关闭等待倒计时
            try {
                // A wait of zero or less skips the countdown. With a wait of 5, finalView appears
                // only when the countdown listener fires.
                if (adDetail != null && adDetail.readingTips.getCloseWaitSecond() > 0) {
                    countDownView.setOnCountDownListener(this::showFinalView);
                    countDownView.startCountDown(adDetail.readingTips.getCloseWaitSecond(), null);
                } else {
                    countDownView.setVisibility(View.VISIBLE);
                    finalView.setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                // Any failure, such as readingTips being null, falls back to showing both views at
                // once.
                countDownView.setVisibility(View.VISIBLE);
                finalView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showFinalView() {
        finalView.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator createAnimator() {
        // The rotation is set before building the animator so the layout starts edge-on. It
        // becomes visible only when the flip starts.
        voiceImage.getVoiceImageLayout().setRotationX(-90f);
        ObjectAnimator imageAnimator = ObjectAnimator.ofFloat(voiceImage.getVoiceImageLayout(), "rotationX", new float[]{-90f, 0f});
        imageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                voiceImage.getVoiceImageLayout().setVisibility(View.VISIBLE);
            }
        });
        alphaView.setAlpha(0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(alphaView, "alpha", new float[]{0f, 1f});
        alphaAnimator.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animations start together. The flip keeps ObjectAnimator's default 300 ms, so the
        // 500 ms fade decides when the set, and onAnimationEnd, finishes.
        animatorSet.play(imageAnimator).with(alphaAnimator);
        return animatorSet;
    }

    @Override
    public void prepare() {
        rootView.setVisibility(View.VISIBLE);
    }
}
