/*
 * Shows a tip view with a bounce entrance while an audio clip plays, then advances the StepChain
 * after two finish signals or a 20-second timeout. finish is the shared exit: the audio end is one
 * caller, and the finished flag counts calls so the first only marks and the second advances.
 * Pausing arms the timeout and resuming disarms it, so a step left paused is pushed on after 20
 * seconds.
 */
package com.meltara.speech.navigation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.util.DimensionUtils;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceReadController implements Step {

    public Activity activity;
    public Handler handler;
    public View contentView;
    public IAudioStrategy audioStrategy;
    public Step.Next callback;
    public String audioUrl;
    public Animator tipAnimator;
    public ViewGroup container;
    public Runnable timeoutTask;
    public AtomicBoolean finished = new AtomicBoolean(false);

    public VoiceReadController(Activity activity, View contentView, ViewGroup container, IAudioStrategy audioStrategy, String audioUrl) {
        this.activity = activity;
        this.contentView = contentView;
        this.audioStrategy = audioStrategy;
        this.audioUrl = audioUrl;
        this.container = container;
    }

    @Override
    public void start(Next next) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setAlpha(1);
        // Applies only from API 25 up; older devices keep their current scale.
        if (Build.VERSION.SDK_INT > 24) {
            contentView.setScaleX(1.2f);
            contentView.setScaleY(1.2f);
        }

        // The handler binds to the looper of the thread calling start, so the timeout runs on that
        // thread. cancel checks for null because it can run before start.
        handler = new Handler();
        callback = next;

        audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {

            }

            @Override
            public void playEnd(int result) {
                finish();
            }
        });
        // Armed before playback starts, so a clip that never reports an end still leaves the step
        // after 20000 ms.
        scheduleTimeout();
        audioStrategy.play(audioUrl);
        // 入场动画
        float curY = contentView.getTranslationY();
        float offsetY = DimensionUtils.dpToPx(60.0f);
        // Example: from a current translation of 0, the view moves down by 60 dp in pixels over
        // 500 ms, bouncing at the end.
        tipAnimator = ObjectAnimator.ofFloat(contentView, "translationY", curY, curY + offsetY);
        tipAnimator.setDuration(500);
        tipAnimator.setInterpolator(new BounceInterpolator());
        tipAnimator.addListener(new EntranceAnimationListener(this));
        tipAnimator.start();
    }

    private void onTimeout() {
        // Presetting the flag makes the following finish call see true and advance at once,
        // without waiting for a second signal.
        finished.set(true);

        finish();
    }

    /**
     * 第二次调用时（音频与动画都已结束，或已超时）进入下一步
     */
    public final void finish() {
        // Example: audio ends first and getAndSet returns false, so only the flag is set. The next
        // call returns true, removes the timeout, advances, and resets the flag so a later start
        // begins from zero.
        if (finished.getAndSet(true)) {
            handler.removeCallbacks(timeoutTask);
            ((StepChain) callback).next();
            finished.set(false);
        }
    }

    public final void scheduleTimeout() {
        // A pending task blocks a second post, so repeated pauses do not stack timeouts.
        if (timeoutTask == null) {
            timeoutTask = () -> onTimeout();
            handler.postDelayed(timeoutTask, 20000);
        }
    }

    @Override
    public void pause() {
        audioStrategy.pause();

        if (tipAnimator != null) {
            tipAnimator.pause();
        }
        scheduleTimeout();
    }

    @Override
    public void resume() {
        audioStrategy.replay();

        if (tipAnimator != null) {
            tipAnimator.resume();
        }
        // Removing and nulling the task here also drops the timeout armed in start, and lets the
        // next pause post a fresh one.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    @Override
    public void cancel() {
        // The listener is cleared before stop, so no finish can come from this controller's audio
        // listener after cancel.
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

}
