/*
 * Handles the tag-check reply for VoiceAdRequester.loadVoiceAd. A true result starts a single-ad
 * detail load whose listener takes over the loading dialog; false or an error closes the dialog,
 * and an error also shows its message.
 */
package com.meltara.speech.widget;

import android.app.Activity;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

public class VoiceAdDetailCallback extends ApiCallback<Boolean> {
    public final Activity activity;
    public final LoadingDialog dialog;
    public final IAudioStrategy audioStrategy;
    public final VoiceAdRequester requester;
    /**
     * Filled from loadVoiceAd's posId argument and later used as the toast text after the ad
     * loads.
     */
    public final String adSlotId;

    public VoiceAdDetailCallback(VoiceAdRequester requester, Activity activity,
                          LoadingDialog dialog, String adSlotId, IAudioStrategy audioStrategy) {
        this.requester = requester;
        this.activity = activity;
        this.dialog = dialog;
        this.adSlotId = adSlotId;
        this.audioStrategy = audioStrategy;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        ToastUtils.show(e.message);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Boolean canShow) {
        if (canShow) {
            SpeechVoiceManager voiceManager = SpeechVoiceManager.getVoiceManager();
            // The request uses the manager's own ad slot, not adSlotId.
            voiceManager.getSingleAdDetail(voiceManager.getAdSlot(), "",
                    new VoiceAdLoadListener2(requester, dialog, activity, adSlotId, audioStrategy, voiceManager));
        } else {
            dialog.dismiss();
        }
    }
}
