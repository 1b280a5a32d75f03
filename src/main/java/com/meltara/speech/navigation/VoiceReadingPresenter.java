/*
 * Chain step that runs the read-aloud stage: start can show a click gesture guide and wires the
 * voice widget to a RecordClickListener. After verification, playVoiceTip plays the ad's voice
 * audio while animating the reading text. When the audio ends, or one second after a call with no
 * URL, onRecordComplete shows success and, one second later, notifies tipListener and advances the
 * chain. pause and resume forward to the audio strategy once one exists.
 */
package com.meltara.speech.navigation;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.recording.ReadFlow;
import com.meltara.speech.util.TipTextHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class VoiceReadingPresenter implements Step {

    /**
     * Read and set by RecordClickListener to decide whether a click event is tracked.
     */
    public boolean canLog = true;
    public IAudioStrategy audioStrategy;
    /**
     * Created with the constructing thread's Looper, so the delayed completions run on that
     * thread.
     */
    public Handler handler = new Handler();
    public TextView tipView;
    public XlxVoiceCustomVoiceImage voiceImage;
    public XfermodeTextView readingText;
    public SingleAdDetailResult adDetail;
    public TextView tipText;
    public GestureGuideView gestureGuide;
    /**
     * When null, reading start and result are not reported to anyone.
     */
    public ReadFlow tipListener;

    public VoiceReadingPresenter(SingleAdDetailResult adDetail, XlxVoiceCustomVoiceImage voiceImage, TextView tipView, XfermodeTextView readingText, TextView tipText, GestureGuideView gestureGuide) {
        this.adDetail = adDetail;
        this.voiceImage = voiceImage;
        this.tipView = tipView;
        this.readingText = readingText;
        this.tipText = tipText;
        this.gestureGuide = gestureGuide;
    }

    @Override
    public void start(Next next) {

        // Assumes next is a StepChain; a null page config skips the gesture guide.
        PageConfig pageConfig = ((StepChain) next).state.pageConfig;
        // 开启新手引导时显示点击手势引导
        if (pageConfig != null && pageConfig.spotVoice.showNewUserGuide) {
            gestureGuide.setVisibility(View.VISIBLE);
            gestureGuide.clickGuide = true;
            gestureGuide.guideImage.setImageResource(R.drawable.xlx_voice_open_package_guide_click);
            gestureGuide.startGuide(true);
        }

        voiceImage.setOpenPackageModel(true);
        voiceImage.setRecordListener(new RecordClickListener(this, next));
    }

    public final void onRecordComplete(Next next) {
        TipTextHelper.showTip(tipView, adDetail, "tip_success");
        XlxVoiceCustomVoiceImage voiceImage = this.voiceImage;
        voiceImage.stopAnimation();
        voiceImage.iconView.setImageResource(R.drawable.xlx_voice_voice_read_complete);

        // The completed icon stays on screen for one second before completion runs.
        handler.postDelayed(() -> {
            complete(next);
        }, 1000);
    }

    private void complete(Next nextStep) {
        // The observer is notified before the chain advances.
        if (tipListener != null) {
            tipListener.onReadResult(nextStep);
        }
        ((StepChain) nextStep).next();
    }

    private void retryComplete(Next nextStep) {
        onRecordComplete(nextStep);
    }

    public final void playVoiceTip(Next next, String url) {
        if (tipListener != null) {
            tipListener.onReadStart();
        }
        // With auto-open or close-gets-reward set, the tip stays but cannot be clicked, and its
        // text changes only when readingNoReward is 0; otherwise the tip is removed from layout.
        if (adDetail.hasAutomaticOpen == 1 || adDetail.hasCloseGetReward == 1) {
            if (adDetail.readingNoReward == 0) {
                tipText.setText(adDetail.readingTips.getCloseTipsTwo());
            }
            tipText.setClickable(false);
        } else {
            tipText.setVisibility(View.GONE);
        }
        // Without audio, retryComplete runs after one second and onRecordComplete adds its own
        // second, two seconds in all.
        if (TextUtils.isEmpty(url)) {
            handler.postDelayed(() -> retryComplete(next), 1000);
        } else {
            audioStrategy = AudioPlayManager.getAudioStrategy();
            audioStrategy.setAudioListener(new IAudioListener() {
                @Override
                public void playReady() {
                    // 根据音频总时长计算每段时长
                    try {
                        // Audio length is split over the content length plus two, e.g. 12000 ms
                        // over 10 characters gives 12000 / 12 = 1000 ms each. Any failure is
                        // swallowed and the text time is not set here.
                        int duration = (int) audioStrategy.getDuration() / (adDetail.adContent.length() + 2);
                        readingText.setEachTextTime(duration);
                    } catch (Throwable e) {
                        // ignore
                    }
                    readingText.startTextAnimation(() -> {
                    });
                }

                @Override
                public void playEnd(int result) {
                    onRecordComplete(next);
                }
            });
            audioStrategy.play(url);
        }
    }

    @Override
    public void pause() {
        if (audioStrategy != null) {
            audioStrategy.pause();
        }
    }

    @Override
    public void resume() {
        if (audioStrategy != null) {
            // Resume calls replay; nothing happens before playVoiceTip has created a strategy.
            audioStrategy.replay();
        }
    }

    @Override
    public void cancel() {

    }
}
