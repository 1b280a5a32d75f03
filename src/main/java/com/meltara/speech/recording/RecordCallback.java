/*
 * Reacts to recorder lifecycle events for one read step. On a normal end it puts the record button
 * into a disabled loading state and shows the verify tip. Timeouts and errors map their type code
 * to a tip and reset the button so the user can try again.
 */
package com.meltara.speech.recording;

import android.view.View;

import com.meltara.speech.chain.Step;
import com.meltara.speech.upload.VoiceCallback;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class RecordCallback implements VoiceCallback {

    public final VoiceReadPresenter controller;

    /**
     * Chain step handed over when VoiceReadView.start installs this callback.
     */
    public final Step.Next recordResult;

    public RecordCallback(VoiceReadPresenter controller,Step.Next recordResult){
        this.controller = controller;
        this.recordResult = recordResult;
    }

    @Override
    public void onRecordEnd() {

        //展示中间层
        XlxVoiceCustomVoiceImage voiceImage = controller.voiceImage;
        voiceImage.waveView.setVisibility(View.INVISIBLE);
        voiceImage.recording = false;
        voiceImage.loadingView.setVisibility(View.VISIBLE);
        // Disabling keeps the user from starting another recording while the finished one is being
        // verified.
        voiceImage.setEnabled(false);

        if (controller.tipListener != null) {
            ((VoiceReadView) controller.tipListener).showTip("tip_verify");
        }

    }

    @Override
    public void onRecordTimeout(int type) {

        VoiceReadPresenter.updateTipByType(controller, type);

        controller.voiceImage.reset();


    }

    @Override
    public void onRecordError(int type) {

        VoiceReadPresenter.updateTipByType(controller, type);

        controller.voiceImage.reset();


    }
}
