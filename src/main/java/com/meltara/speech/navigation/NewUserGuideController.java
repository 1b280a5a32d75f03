/*
 * Runs the first-time voice guide as one step of a StepChain. On start it re-reads the page config
 * and hides every guide view. It then either passes straight to the next step, or shows the guide
 * and still advances the chain without waiting for the audio. Each guide stage ends when its
 * clip's playEnd fires, which swaps the visible views and plays the next clip. A clip comes from
 * the ad detail when the config asks for server audio, and from a bundled asset otherwise.
 * Recording events from the voice image reset or reshape the guide, and hideAllViews is the shared
 * reset that silences audio and hides every view.
 */
package com.meltara.speech.navigation;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.util.LifecycleEvents;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class NewUserGuideController implements Step {

    /**
     * When true, the guide opens with the start clip before the first step. When false, the first
     * step plays directly only if the config's noviceGuidance is 1.
     */
    public boolean startGuideEnabled = false;
    /**
     * Shows the guide even when the config is null or does not ask for it.
     */
    public boolean forceGuide = false;

    public View maskView;
    public View firstStepView;
    public View secondStepView;
    public View startStepView;
    public View stepThreeView;
    public View stepFourView;
    public View guideHintView;
    public View stepSixView;
    public View closeView;
    public View finishView;
    public final IAudioStrategy audioStrategy;
    public SingleAdDetailResult adDetail;
    public XlxVoiceCustomVoiceImage voiceImage;
    public PageConfig pageConfig;

    /*
        初始化步骤
     */
    private void init(Next nextStep) {
        // The Next handed to start must be a StepChain, or this cast fails.
        PageConfig config = ((StepChain) nextStep).state.pageConfig;
        // 不为空才保存，否则还是之前的
        if (config != null) {
            pageConfig = config;
        }


        // 先隐藏
        hideAllViews();

        // Example: forceGuide false with a config whose showNewUserGuide is false gives false, so
        // the chain moves on and no click or record listeners are attached.
        boolean canGuide = forceGuide || (pageConfig != null && pageConfig.spotVoice.showNewUserGuide);

        if (!canGuide) {
            ((StepChain) nextStep).next();
            return;
        }

        // 点击关闭按钮收起全部引导
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                hideAllViews();
            }
        });

        // A new listener is added on every init that reaches this line, so starting the step twice
        // leaves two listeners reacting to each recording event.
        voiceImage.recordListeners.add(new XlxVoiceCustomVoiceImage.RecordListener() {
            @Override
            public void onRecordError() {
                hideAllViews();

                // Only the config flag brings the hint back, so a guide shown only through
                // forceGuide stays fully hidden after a recording error.
                if (pageConfig != null && pageConfig.spotVoice.showNewUserGuide) {
                    guideHintView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRecordStart() {
                hideAllViews();
            }

            @Override
            public void onRecordFinish() {
                // Only the hint is hidden here, leaving the other guide views and the audio as
                // they are.
                guideHintView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void stop() {

            }
        });

        // 需要开启引导
        if (startGuideEnabled) {
            String audioUrl;
            if (pageConfig != null && pageConfig.useServiceGuideStartAudio) {
                audioUrl = adDetail.startGuideAudio;
            } else {
                audioUrl = "asset:///guide_start_audio.mp3";
            }
            // An empty or null URL from either source skips the whole start stage, so neither the
            // mask nor any later step appears.
            if (!TextUtils.isEmpty(audioUrl)) {
                maskView.setVisibility(View.VISIBLE);
                startStepView.setVisibility(View.VISIBLE);

                // The listener is attached after play is issued and replaces whatever listener the
                // audio strategy held.
                audioStrategy.play(audioUrl);
                // 开场引导播放结束后播放第一步引导
                audioStrategy.setAudioListener(new FirstStepAudioListener(this));
            }
        } else {
            // 没有开启开场引导时，按配置播放第一步引导
            if (pageConfig != null && pageConfig.noviceGuidance == 1) {
                playFirstStepGuide();
            }
        }

        ((StepChain) nextStep).next();
    }

    public NewUserGuideController(boolean startGuideEnabled, boolean forceGuide, LifecycleEvents lifecycleEvents, View maskView, View firstStepView, View secondStepView, View startStepView, View stepThreeView, View stepFourView, View guideHintView, View stepSixView, View closeView, View finishView, XlxVoiceCustomVoiceImage voiceImage, IAudioStrategy audioStrategy, SingleAdDetailResult adDetail, PageConfig pageConfig) {

        this.maskView = maskView;
        this.firstStepView = firstStepView;
        this.secondStepView = secondStepView;
        this.startStepView = startStepView;
        this.stepThreeView = stepThreeView;
        this.stepFourView = stepFourView;
        this.guideHintView = guideHintView;
        this.stepSixView = stepSixView;
        this.closeView = closeView;
        this.finishView = finishView;
        this.audioStrategy = audioStrategy;
        this.adDetail = adDetail;
        this.voiceImage = voiceImage;
        this.startGuideEnabled = startGuideEnabled;
        this.forceGuide = forceGuide;
        this.pageConfig = pageConfig;
    }

    public void hideAllViews() {
        // Clearing the listener before stop means no guide listener is attached when playback
        // halts, so stopping cannot start the next guide clip through it.
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        // INVISIBLE keeps each view's layout space, so hiding the guide does not shift the
        // surrounding layout.
        maskView.setVisibility(View.INVISIBLE);
        firstStepView.setVisibility(View.INVISIBLE);
        secondStepView.setVisibility(View.INVISIBLE);
        startStepView.setVisibility(View.INVISIBLE);
        stepThreeView.setVisibility(View.INVISIBLE);
        guideHintView.setVisibility(View.INVISIBLE);
        closeView.setVisibility(View.INVISIBLE);
        stepFourView.setVisibility(View.INVISIBLE);
        stepSixView.setVisibility(View.INVISIBLE);
        finishView.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves from the start stage to the first step: the mask and start views go, and the first,
     * third and fourth step views appear. When the first clip ends, the second step follows.
     */
    public final void playFirstStepGuide() {
        String audioUrl;
        if (pageConfig != null && pageConfig.useServiceGuideFirstStepAudio) {
            audioUrl = adDetail.firstStepGuideAudio;
        } else {
            audioUrl = "asset:///guide_first_step_audio.mp3";
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            maskView.setVisibility(View.INVISIBLE);
            startStepView.setVisibility(View.INVISIBLE);
            firstStepView.setVisibility(View.VISIBLE);
            stepThreeView.setVisibility(View.VISIBLE);
            stepFourView.setVisibility(View.VISIBLE);
            audioStrategy.play(audioUrl);
            audioStrategy.setAudioListener(new IAudioListener() {
                @Override
                public void playReady() {

                }

                @Override
                public void playEnd(int result) {
                    // playEnd ignores result, so the second step follows any end of the first
                    // clip, and the third step view stays visible through it.
                    String audioUrlSecond;
                    if (pageConfig != null && pageConfig.useServiceGuideSecondStepAudio) {
                        audioUrlSecond = adDetail.secondStepGuideAudio;
                    } else {
                        audioUrlSecond = "asset:///guide_second_step_audio.mp3";
                    }
                    if (!TextUtils.isEmpty(audioUrlSecond)) {
                        firstStepView.setVisibility(View.INVISIBLE);
                        secondStepView.setVisibility(View.VISIBLE);
                        guideHintView.setVisibility(View.VISIBLE);
                        stepFourView.setVisibility(View.INVISIBLE);
                        stepSixView.setVisibility(View.VISIBLE);

                        audioStrategy.play(audioUrlSecond);
                        audioStrategy.setAudioListener(new SecondStepAudioListener(NewUserGuideController.this));
                    }
                }
            });
        }
    }

    @Override
    public void start(Next next) {
        // Pause, resume and cancel below do nothing, so the chain cannot stop the guide audio or
        // views; in this class only hideAllViews does that.
        init(next);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void cancel() {
    }
}
