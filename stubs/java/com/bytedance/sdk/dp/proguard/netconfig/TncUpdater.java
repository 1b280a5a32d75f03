/*
 * Stand-in for a missing part of the DP content SDK's net config (com.bytedance.sdk.dp.proguard, a copy of Pangle's
 * adtnc): the listener the strategies ask: it fetches the config from the first host (/get_domains/v4/, on a background thread) and keeps it with TncConfigUtil.
 */
package com.bytedance.sdk.dp.proguard.netconfig;

import com.bytedance.sdk.dp.proguard.listener.SwitchListener;
import com.bytedance.sdk.dp.proguard.util.Logger;
import com.bytedance.sdk.dp.proguard.util.TncConfigUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TncUpdater implements SwitchListener {
    private final RequestInfo info;
    private volatile int updates;

    public TncUpdater(RequestInfo info) {
        this.info = info;
    }

    /** How many configs it has fetched and kept. */
    public int getUpdates() {
        return updates;
    }

    @Override
    public void onSwitch(boolean focus) {
        if (!info.isEnabled()) {
            return;
        }
        String url = "https://" + info.getHosts()[0] + "/get_domains/v4/?aid=" + info.getAppId()
                + "&version_code=" + info.getAppVersion() + "&focus=" + (focus ? 1 : 0);
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                if (c.getResponseCode() != 200) {
                    Logger.log("TncUpdater", "onSwitch", "status", c.getResponseCode());
                    return;
                }
                try (InputStream in = c.getInputStream()) {
                    JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("data");
                    if (data != null) {
                        TncConfigUtil.setTncConfig(info, 1, data.toString());
                        updates++;
                        Logger.log("TncUpdater", "onSwitch", "config", data);
                    }
                }
            } catch (Exception e) {
                Logger.log("TncUpdater", "onSwitch", "failed", e);
            }
        }, "TncUpdater").start();
    }
}
