/*
 * Concrete read step that owns the read screen's views and runs inside a StepChain. The
 * constructor registers the view as its own tip listener. start(next) then loads the page config,
 * attaches the record button listener and a RecordCallback to the session, and may begin recording
 * at once. After a read, showSlogan animates the slogan and plays audio. When playback or a
 * one-second delay ends, the ReadFlow listener is told and the chain advances.
 */
package com.meltara.speech.recording;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.helper.RecordIndicator;
import com.meltara.speech.util.TipTextHelper;
import com.meltara.speech.upload.VoiceSession;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class VoiceReadView extends VoiceReadPresenter implements VoiceReadPresenter.TipListener {

    /**
     * Optional; when null, the start and result notifications are skipped.
     */
    public ReadFlow flow;
    public TextView tipText;
    public RecordIndicator progressView;
    public TextView hintText;
    public XfermodeTextView sloganText;
    public CountDownTextView countDownText;
    public XlxVoiceCustomVoiceImage voiceImage2;
    public boolean autoStart;

    public VoiceReadView(Activity activity,
                             VoiceSession recorder,
                             SingleAdDetailResult adDetail,
                             XlxVoiceCustomVoiceImage voiceImage,
                             TextView tipText,
                             RecordIndicator progressView,
                             TextView hintText,
                             XfermodeTextView sloganText,
                             CountDownTextView countDownText, boolean autoStart) {
        super(activity, recorder, adDetail, voiceImage);
        // The finished flag copies autoStart, which switches the record listener and cancel paths
        // to their finished behaviour.
        setFinished(autoStart);
        this.tipText = tipText;
        this.progressView = progressView;
        this.voiceImage2 = voiceImage;
        this.hintText = hintText;
        this.sloganText = sloganText;
        this.countDownText = countDownText;
        // Sets tipListener to this view, which lets the package cast tipListener to VoiceReadView.
        start(this);
        this.autoStart = autoStart;
    }

    @Override
    public void start(Step.Next next) {

        // The chain must be a StepChain; its state supplies the page config.
        StepChain chain = (StepChain) next;

        if (tipListener != null) {
            ((VoiceReadView) tipListener).showTip("tip_waiting");
        }

        // Loaded before the record listener is attached, so hold-time and mic-permission lookups
        // see it.
        pageConfig = chain.state.pageConfig;

        voiceImage.setRecordListener(new VoiceImageListener(this));

        recorder.adDetail = adDetail;

        recorder.callback = new RecordCallback(this, next);

        //完成开始录音
        if (autoStart){
            // With autoStart, recording begins without a press, once the listener and callback
            // above are in place.
            voiceImage2.startRecord();
        }
    }

    /**
     * Released by the record listener when a new press starts.
     */
    public Releasable playTask;

    private void completeRead(Step.Next next) {
        if (flow != null){
            flow.onReadResult(next);
        }
        ((StepChain) next).next();
    }

    /**
     * Same steps as completeRead, used when there is no slogan to play after the text animation.
     */
    private void completeReadFallback(Step.Next next) {
        if (flow != null){
            flow.onReadResult(next);
        }
        ((StepChain) next).next();
    }

    public void showSlogan(Step.Next next, String slogan) {

        if (flow != null){
            flow.onReadStart();
        }

        countDownText.setVisibility(View.GONE);
        sloganText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.INVISIBLE);

        IAudioStrategy strategy = AudioPlayManager.getAudioStrategy();

        // The finished path plays the ad's own slogan audio alongside the text animation; the
        // other path animates first and then plays the passed slogan.
        if (finished) {
            if (TextUtils.isEmpty(adDetail.sloganAudio)) {
                // new Handler() binds to the calling thread's looper, so showSlogan must run on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(() -> completeRead(next), 1000);
            } else {
                strategy.setAudioListener(new IAudioListener() {
                    @Override
                    public void playReady() {
                        try {
                            TipTextHelper.setTip(tipText, adDetail, "tip_success");
                            // Spreads the audio duration over the content length plus two: a
                            // duration of 6000 with 10 characters gives 500 per character.
                            int eachTime = (int) strategy.getDuration() / (adDetail.adContent.length() + 2);
                            sloganText.setEachTextTime(eachTime);
                        } catch (Throwable ignored) {}
                        sloganText.startTextAnim(() -> {});
                    }

                    @Override
                    public void playEnd(int process) {
                        completeRead(next);
                    }
                });
                strategy.play(adDetail.sloganAudio);
            }
        } else {
            sloganText.startTextAnim(() -> playSloganThenFinish(slogan, next, strategy));
        }
    }

    private void playSloganThenFinish(String slogan, Step.Next next, IAudioStrategy strategy){

        TipTextHelper.setTip(tipText, adDetail, "tip_success");

        // Swaps the recording animation for the completed icon before any slogan audio plays.
        voiceImage2.stopRecordAnim();
        voiceImage2.iconView.setImageResource(R.drawable.xlx_voice_voice_read_complete);

        // An empty slogan still finishes after a one-second pause.
        if (TextUtils.isEmpty(slogan)) {
            new Handler().postDelayed(() -> completeReadFallback(next), 1000);
        } else {
            strategy.setAudioListener(new IAudioListener() {
                @Override
                public void playReady() {
                }

                @Override
                public void playEnd(int process) {
                    completeRead(next);
                }
            });
            strategy.play(slogan);
        }

    }

    public void showTip(String type) {
        TipTextHelper.setTip(tipText, adDetail, type);
    }

    public interface Releasable {
        void release();
    }

}
