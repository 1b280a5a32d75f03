/* Stand-in for the voice-read ad SDK's EventTracker, missing from the shipped sources. */
package com.meltara.speech.api;

import android.util.Log;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.SimpleApiCallback;
import com.meltara.speech.util.JsonUtil;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;

import java.util.HashMap;
import java.util.Map;

/** Reports the SDK's behaviour events to its server (/v1/behavior/event-report); one class for the five names the code uses. */
public class EventTracker {
    private static BehaviorApi api;

    public ReportDependData dependData;

    public static class Holder {
        public static final EventTracker INSTANCE = new EventTracker();
    }

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, Map<String, ?> params) {
        Map<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put("params", params == null ? new HashMap<>() : params);
        ReportDependData depend = Holder.INSTANCE.dependData;
        if (depend != null) {
            data.put("logId", depend.logId);
        }
        try {
            if (api == null) {
                api = ApiClient.getInstance().createService(SDKConstant.BASE_URL, BehaviorApi.class);
            }
            api.reportEvent(RequestParams.buildParams(data)).enqueue(new SimpleApiCallback());
        } catch (Throwable e) {
            Log.w("EventTracker", event, e);
        }
    }

    public static void onEvent(String event) {
        track(event, null);
    }

    public static void onEvent(String event, Map<String, ?> params) {
        track(event, params);
    }

    public static void trackWithParams(String event, Map<String, ?> params) {
        track(event, params);
    }

    public static void trackWithData(String event, Map<String, ?> params) {
        track(event, params);
    }

    /** What every report carries of the ad being shown; kept across process death by BaseSpeechActivity. */
    public static class ReportDependData extends JsonUtil.JsonParcelable {
        public String logId;

        public ReportDependData(String logId) {
            this.logId = logId;
        }

        public static final Creator<ReportDependData> CREATOR = JsonUtil.creator(ReportDependData.class);
    }
}
