/* Stand-in for the voice-read ad SDK's ad manager (com.meltara.speech.voicereadsdk.entrance), missing from the
 * shipped sources. loadVoiceAd signs in with the SDK's server (LoginManager) and fetches one ad (/v1/ad/single-ad);
 * showVoiceAd opens the ad's first page (AdNavigationStep, or the entry page the server gave it), whose pages lead
 * the user through listening, reading and the landing page; the pages report the reward (onRewardVerify) and closing
 * them all ends the ad (onAdClose). */
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.navigation.AdNavigationStep;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.request.LoginManager;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import java.util.HashMap;
import java.util.Map;

public class SpeechVoiceManager {
    private Context context;
    // the app never initialises the SDK: the media's app id stands in the default configuration
    private final VoiceConfig voiceConfig = new VoiceConfig("ddjb_voice", "ddjb_voice_secret");
    private AdSlot adSlot;
    private VoiceAdListener voiceAdListener;
    private SingleAdDetailResult adDetail;

    public static SpeechVoiceManager getVoiceManager() {
        return SpeechVoiceSdk.getAdManger();
    }

    /** Keeps the application's context (a new one replaces it: tests start a new application each). */
    public void ensureContext(Context context) {
        if (context != null && context.getApplicationContext() != this.context) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }

    /** Signs the user in with the SDK's server, then fetches one ad for the slot. */
    public void loadVoiceAd(Activity activity, AdSlot slot, VoiceAdLoadListener listener) {
        ensureContext(activity);
        adSlot = slot;
        adDetail = null;
        new LoginManager().login(context, slot, new ApiCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                getSingleAdDetail(slot, "", new VoiceAdPluginLoadListener() {
                    @Override
                    public void onAdLoadSuccess(float reward, float wxReward, float taskReward, int maxTime, int defJumpTime) {
                        listener.onAdLoadSuccess(reward, 1, maxTime);
                    }

                    @Override
                    public void onAdLoadError(int error, String message) {
                        listener.onAdLoadError(error, message);
                    }
                });
            }

            @Override
            public void onError(ApiException exception) {
                listener.onAdLoadError(exception.code, exception.message);
            }
        });
    }

    /** Asks the server for an ad of the slot (POST /v1/ad/single-ad) and keeps it for showVoiceAd. */
    public void getSingleAdDetail(AdSlot slot, String extra, VoiceAdPluginLoadListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", slot == null ? "" : slot.getUserId());
        params.put("mediaUserId", slot == null ? "" : slot.getMediaUserId());
        params.put("extra", extra);
        ApiClient.Holder.INSTANCE.apiService.singleAd(RequestParams.buildParams(params)).enqueue(new ApiCallback<SingleAdDetailResult>() {
            @Override
            public void onSuccess(SingleAdDetailResult data) {
                adDetail = data;
                listener.onAdLoadSuccess(data.icpmOne, data.icpmOne, data.icpmOne, data.advertVoiceIntroduce == null ? 0 : (int) data.advertVoiceIntroduce.duration, 0);
            }

            @Override
            public void onError(ApiException exception) {
                listener.onAdLoadError(exception.code, exception.message);
            }
        });
    }

    /** Opens the ad's first page; a null listener keeps the one given before (a re-requested ad). */
    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        ensureContext(activity);
        if (listener != null) {
            voiceAdListener = listener;
        }
        SingleAdDetailResult detail = adDetail;
        adDetail = null;
        if (detail == null) {
            if (voiceAdListener != null) {
                VoiceAdListener l = voiceAdListener;
                new Handler(Looper.getMainLooper()).post(() -> l.onAdError(VoiceConstant.NO_AD_DETAIL));
            }
            return;
        }
        EventTracker.Holder.INSTANCE.dependData = new EventTracker.ReportDependData(detail.logId);
        Class<? extends Activity> entry = ENTRIES.get(detail.entry);
        if (entry == null) {
            AdNavigationStep.startNextPage(activity, detail, null, null, null, 0);
        } else {
            activity.startActivity(new Intent(activity, entry).putExtra("data", detail));
        }
    }

    /** The pages an ad may start on instead of its introduction (SingleAdDetailResult.entry). */
    static final Map<Integer, Class<? extends Activity>> ENTRIES = Map.of(
            1, SpeechVoiceMultipleRewardSingleEnterActivity.class,
            2, SpeechVoiceMultipleRewardInflationEnterActivity.class,
            3, SpeechVoiceMultipleRewardReservedActivity.class,
            4, SpeechVoiceMultipleRewardMissionContinueActivity.class);

    /** The SDK's pages were all closed (AdActivityManager.finishAll): the ad ends. */
    public void onAdClosed() {
        if (voiceAdListener != null) {
            voiceAdListener.onAdClose();
        }
    }
}
