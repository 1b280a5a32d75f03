/*
 * Starts ad flows from an activity: each entry point shows a LoadingDialog and sends a checkTag
 * request with the given slot id as "tagId". loadAdDetail ends either way by closing the dialog
 * and calling finishAll, ignoring the Boolean result; loadVoiceAd hands the dialog to
 * VoiceAdDetailCallback, which may chain into a voice ad load.
 */
package com.meltara.speech.widget;

import android.app.Activity;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;

public class VoiceAdRequester {

    public void loadAdDetail(final Activity activity, String adSlotId) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // The dialog stays open until one of these callbacks runs.
        ApiCallback<Boolean> callback = new ApiCallback<Boolean>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dialog.dismiss();
                AdActivityManager.Holder.INSTANCE.finishAll();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                dialog.dismiss();
                AdActivityManager.Holder.INSTANCE.finishAll();
            }
        };
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap map = new HashMap<>();
        map.put("tagId", adSlotId);
        apiClient.service.checkTag(RequestParams.create(map)).enqueue(callback);
    }

    public void loadVoiceAd(final Activity activity, String adSlotId, final String posId, final IAudioStrategy audioStrategy) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // posId becomes the callback's adSlotId, while adSlotId itself only goes into the request.
        VoiceAdDetailCallback callback = new VoiceAdDetailCallback(this, activity, dialog, posId, audioStrategy);
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap map = new HashMap<>();
        map.put("tagId", adSlotId);
        apiClient.service.checkTag(RequestParams.create(map)).enqueue(callback);
    }

    /**
     * Holder.INSTANCE copies InstanceHolder.INSTANCE at class init, so both refer to the one
     * requester created there.
     */
    public static class Holder { public static final VoiceAdRequester INSTANCE = InstanceHolder.INSTANCE; }

    public static class InstanceHolder {

        public static final VoiceAdRequester INSTANCE = new VoiceAdRequester();

    }
}
