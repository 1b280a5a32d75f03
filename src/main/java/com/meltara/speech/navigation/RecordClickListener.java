/*
 * Handles the record widget's callbacks, of which only a finished recording does anything. On
 * finish it tracks a click event when the presenter allows it, hides the gesture guide, shows the
 * verifying tip and sends the ad's logId to the verify endpoint. VerifyCallback then continues the
 * flow using this listener's presenter and chain step.
 */
package com.meltara.speech.navigation;

import android.view.View;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.chain.Step;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.util.TipTextHelper;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Collections;
import java.util.HashMap;

public class RecordClickListener implements XlxVoiceCustomVoiceImage.RecordListener {

    public final VoiceReadingPresenter presenter;
    public final Step.Next next;

    public RecordClickListener(VoiceReadingPresenter presenter, Step.Next next) {
        this.presenter = presenter;
        this.next = next;
    }

    @Override
    public void stop() {

    }

    @Override
    public void onRecordError() {

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordFinish() {
        if (presenter.canLog) {
            EventTracker.track("reading_voice_click", Collections.singletonMap("issuccess", 0));
        }
        // Whatever its value on entry, canLog is true after each finish.
        presenter.canLog = true;
        presenter.gestureGuide.stopGuide();
        presenter.gestureGuide.setVisibility(View.INVISIBLE);

        TipTextHelper.showTip(presenter.tipView, presenter.adDetail, "tip_verify");
        String logId = presenter.adDetail.logId;

        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap params = new HashMap<>();
        params.put("logId", logId);
        // The request is enqueued and runs asynchronously, so this method returns before any
        // result, which VerifyCallback handles.
        apiClient.apiService.verifyReading(RequestParams.buildParams(params)).enqueue(new VerifyCallback(this));
    }

}
