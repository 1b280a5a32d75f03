/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the SDK's additions to LuckyCat's requests and events: its version and the reward app id.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.util.Log;

import com.bytedance.pangrowth.reward.api.RewardConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class LogServiceImpl implements ILogService {

    @Override
    public void addUrlCommonParams(Map<String, String> params) {
        params.put("pangrowth_version", "1.0.1.0");
        RewardConfig config = PangrowthManager.getInstance().getRewardConfig();
        if (config != null && config.getAppId() != null) {
            params.put("app_id", config.getAppId());
        }
    }

    @Override
    public void addApplogCommonParams(JSONObject params) {
        try {
            params.put("pangrowth_version", "1.0.1.0");
            RewardConfig config = PangrowthManager.getInstance().getRewardConfig();
            if (config != null) {
                params.put("app_id", config.getAppId());
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
    }

    @Override
    public void onALogEvent(int priority, String tag, String message, Throwable error) {
        Log.println(priority, tag, message + (error == null ? "" : " " + error));
    }
}
