/*
 * Handles the proceed click on the reserved reward page: sends the proceed report to the server
 * unless an earlier report succeeded, tracks the click, then moves the activity on with
 * proceed(0).
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import java.util.HashMap;

public class ReservedProceedClickListener extends SafeClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    @Override
    public void onSafeClick(View v) {
        // 尚未上报时才上报一次
        if (!activity.reported) {
            // The reported flag is set only in the success callback, so a click while a request is
            // in flight, or after one failed, sends another report.
            ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
            String tagId = activity.adDetail.getTagId();
            HashMap<String, Object> map = new HashMap<>();
            map.put("tagId", tagId);
            apiClient.service.reportReservedProceed(RequestParams.build(map)).enqueue(new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    SpeechVoiceMultipleRewardReservedActivity.setReported(activity, true);
                }
            });
        }

        EventTracker.track("preserve_proceed_click");
        // Runs at once, without waiting for the report to finish.
        activity.proceed(0);
    }

    public ReservedProceedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }
}
