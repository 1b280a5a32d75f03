/*
 * Stand-in for APMInsight's monitor SDK (com.bytedance.framwork.core.apm), which no registry serves: one monitor per
 * aid, keeping the settings and report urls it was given.
 */
package com.bytedance.framwork.core.apm;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SDKMonitorUtils {

    private static final Map<String, SDKMonitor> monitors = new ConcurrentHashMap<>();

    private SDKMonitorUtils() {
    }

    public static void setConfigUrl(String aid, List<String> urls) {
        getInstance(aid).configUrls = urls;
    }

    public static void setDefaultReportUrl(String aid, List<String> urls) {
        getInstance(aid).reportUrls = urls;
    }

    public static void initMonitor(Context context, String aid, JSONObject header, boolean debug,
                                   SDKMonitor.IGetExtendParams params) {
        SDKMonitor m = getInstance(aid);
        m.header = header;
        m.params = params;
        android.util.Log.i("SDKMonitor", "init " + aid + " header " + header + " settings " + m.configUrls
                + " report " + m.reportUrls + " session " + params.getSessionId());
    }

    public static SDKMonitor getInstance(String aid) {
        return monitors.computeIfAbsent(aid, SDKMonitor::new);
    }
}
