/* Stand-in for the voice-read ad SDK's PageReportHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.SimpleApiCallback;

import java.util.HashMap;
import java.util.Map;

public class PageReportHelper {
    /** Tells the server a landing page was shown (the reward's page-view report). */
    public static void report(String logId, String openLogId, float icpm, boolean reward) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("openLogId", openLogId);
        params.put("icpm", icpm);
        ApiClient.Holder.INSTANCE.apiService.pageViewReport(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }
}
