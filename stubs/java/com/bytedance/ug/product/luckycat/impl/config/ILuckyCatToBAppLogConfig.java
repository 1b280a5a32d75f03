/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the host's event log and device ids.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;

import java.util.Map;

public interface ILuckyCatToBAppLogConfig {
    void onEventV3(String event, JSONObject params);

    String getDeviceId();

    String getInstallId();

    String getSsId();

    void onAppLogEvent(String event, JSONObject params);

    String addCommonParams(String url, boolean needHttps);

    void putCommonParams(Map<String, String> params, boolean needHttps);

    void setAbSDKVersion(String version);

    void onMonitorEvent(MonitorEvent event);

    void onALogEvent(int priority, String tag, String message, Throwable error);
}
