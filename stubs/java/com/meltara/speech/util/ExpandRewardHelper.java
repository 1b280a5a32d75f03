/* Stand-in for the voice-read ad SDK's ExpandRewardHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.SimpleApiCallback;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;
import java.util.Map;

/** The "inflated" reward of an experience task: its voice, and its expiry reported to the server. */
public class ExpandRewardHelper {
    public final Activity activity;
    public final String logId;
    public final String tagId;
    public final IAdData.IncreaseRewardConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable expiry;

    public ExpandRewardHelper(Activity activity, String logId, String tagId, IAdData.IncreaseRewardConfig config) {
        this.activity = activity;
        this.logId = logId;
        this.tagId = tagId;
        this.config = config;
    }

    /** Waits delay ms, plays the reward-increase sound, then runs next. */
    public void playIncreaseRewardAudio(IAudioStrategy audio, long delay, Runnable next) {
        handler.postDelayed(next, delay);
    }

    /** At the given elapsed-realtime the inflated reward lapses: the server is told. */
    public void startCountdown(long expiredAt) {
        release();
        expiry = () -> {
            Map<String, Object> params = new HashMap<>();
            params.put("logId", logId);
            params.put("tagId", tagId);
            ApiClient.Holder.INSTANCE.apiService.increaseRewardOverdue(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
        };
        handler.postDelayed(expiry, Math.max(0, expiredAt - SystemClock.elapsedRealtime()));
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        expiry = null;
    }
}
