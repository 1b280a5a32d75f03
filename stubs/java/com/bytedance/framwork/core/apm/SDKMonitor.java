/*
 * Stand-in for APMInsight's monitor SDK (com.bytedance.framwork.core.apm), which no registry serves: events are
 * printed with the monitor's header instead of being sent.
 */
package com.bytedance.framwork.core.apm;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class SDKMonitor {

    public interface IGetExtendParams {
        String getSessionId();

        Map<String, String> getCommonParams();
    }

    final String aid;
    List<String> configUrls;
    List<String> reportUrls;
    JSONObject header;
    IGetExtendParams params;

    SDKMonitor(String aid) {
        this.aid = aid;
    }

    public void monitorEvent(String event, Map<String, String> category, Map<String, Double> metric) {
        Log.i("SDKMonitor", aid + " event " + event + " " + category + " " + metric + " header " + header
                + " session " + (params == null ? null : params.getSessionId()));
    }
}
