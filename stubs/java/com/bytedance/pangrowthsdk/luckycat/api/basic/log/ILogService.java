/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the host's additions to the SDK's requests, events and logs.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.log;

import org.json.JSONObject;

import java.util.Map;

public interface ILogService {
    void addUrlCommonParams(Map<String, String> params);

    void addApplogCommonParams(JSONObject params);

    void onALogEvent(int priority, String tag, String message, Throwable error);
}
