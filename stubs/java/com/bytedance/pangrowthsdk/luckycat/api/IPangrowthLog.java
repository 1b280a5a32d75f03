/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the SDK's event log.
 */
package com.bytedance.pangrowthsdk.luckycat.api;

import org.json.JSONObject;

public interface IPangrowthLog {
    void onEventV3(String event, JSONObject params);
}
