/*
 * Handles the verify-reading response for a RecordClickListener. On failure it stops recording and
 * shows a no-network or failed tip, chosen by the error code, plus a toast of the error message.
 * On success it plays the ad's voice tip and passes on the listener's chain step.
 */
package com.meltara.speech.navigation;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.util.TipTextHelper;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

public class VerifyCallback extends ApiCallback<Object> {

    public final RecordClickListener listener;

    public VerifyCallback(RecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        listener.presenter.voiceImage.stopRecord();

        if (e.code == VoiceConstant.NET_ERROR_CODE) {
            TipTextHelper.showTip(listener.presenter.tipView, listener.presenter.adDetail, "tip_no_net");
        } else {
            TipTextHelper.showTip(listener.presenter.tipView, listener.presenter.adDetail, "tip_failed");
        }

        ToastUtils.showToast(e.message);
    }

    @Override
    public void onSuccess(Object result) {
        this.listener.presenter.playVoiceTip(this.listener.next, this.listener.presenter.adDetail.advertOpen.getVoiceUrl());
    }

}
