/*
 * Stand-in for the voice-read ad SDK's ad manager (com.meltara.speech.voicereadsdk.entrance), missing from the
 * shipped sources. For now an ad loads at once and its show reports shown, the reward, its verification and close,
 * all on the main thread; the SDK's own voice-read pages are not wired in yet.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;

import java.util.UUID;

public class SpeechVoiceManager {
    // price of the stand-in ad, yuan per thousand shows
    private static final float ICPM = 30f;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdSlot adSlot;

    public void loadVoiceAd(Activity activity, AdSlot slot, VoiceAdLoadListener listener) {
        adSlot = slot;
        main.post(() -> listener.onAdLoadSuccess(ICPM, 1, 0));
    }

    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        if (adSlot == null) {
            main.post(() -> listener.onAdError(-1));
            return;
        }
        String logId = UUID.randomUUID().toString().replace("-", "");
        adSlot = null;
        main.post(() -> {
            listener.onAdShow();
            AdReward reward = listener.getRewardInfo(ICPM, new AdReward(), 1, false);
            Log.i("SpeechVoiceManager", "reward " + reward.getRewardCount() + " " + reward.getRewardName());
            listener.onRewardVerify(logId, ICPM, 1, false);
            listener.onAdClose();
        });
    }
}
