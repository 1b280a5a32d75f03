/*
 * Reacts to the result of the single-ad detail load started by VoiceAdDetailCallback. Both
 * outcomes dismiss the shared loading dialog first. Success then finishes the current activity,
 * releases audio and asks SpeechVoiceManager to show the voice ad; an error either releases audio
 * and calls finishAll or only toasts the message.
 */
package com.meltara.speech.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdPluginLoadListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

public class VoiceAdLoadListener2 implements VoiceAdPluginLoadListener {
    public final LoadingDialog dialog;
    public final Activity activity;
    public final String adSlotId;
    public final IAudioStrategy audioStrategy;
    public final SpeechVoiceManager voiceManager;

    public VoiceAdLoadListener2(VoiceAdRequester requester, LoadingDialog dialog,
                         Activity activity, String adSlotId, IAudioStrategy audioStrategy,
                         SpeechVoiceManager manager) {
        this.dialog = dialog;
        this.activity = activity;
        this.adSlotId = adSlotId;
        this.audioStrategy = audioStrategy;
        this.voiceManager = manager;
    }

    @Override
    public void onAdLoadSuccess(float reward, float wxReward, float taskReward, int maxTime, int defJumpTime) {
        dialog.dismiss();
        // The toast text is adSlotId, placed at the bottom and lifted by the xlx_voice_dp_20
        // dimension.
        Toast toast = Toast.makeText(activity,  adSlotId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, activity.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
        toast.show();
        activity.finish();
        if (audioStrategy != null) {
            audioStrategy.release(activity);
        }
        voiceManager.showVoiceAd(activity, null);
    }

    @Override
    public void onAdLoadError(int error, String message) {
        dialog.dismiss();
        // Error codes 8007 and 8008 release audio and call finishAll on AdActivityManager; every
        // other code only shows the message.
        if (error == 8007 || error == 8008) {
            if (audioStrategy != null) {
                audioStrategy.release(activity);
            }
            AdActivityManager.Holder.INSTANCE.finishAll();
        } else {
            ToastUtils.show(message);
        }
    }
}
