/*
 * Reads a "tnc-cmd" response header of the form cmd@version, keeps the newest command and version
 * in SharedPreferences per app id, and fires the listener with true when a newer header carries
 * command 10000. The stored state is loaded in the constructor, so a version already accepted
 * before a restart is not acted on again.
 */
package com.bytedance.sdk.dp.proguard.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.dp.proguard.config.StrategyConfig;
import com.bytedance.sdk.dp.proguard.netconfig.RequestInfo;
import com.bytedance.sdk.dp.proguard.util.Logger;
import com.bytedance.sdk.dp.proguard.util.SpKeyBuilder;

public class NetHeaderStrategy extends BaseStrategy {
    private int probeCmd = 0;
    /**
     * Starting version, which the stored value replaces when present; a header must carry a larger
     * version to be accepted.
     */
    private long probeVersion = 19700101000L;

    public NetHeaderStrategy(RequestInfo info) {
        super(info);
        loadProbeState();
    }

    private void loadProbeState() {
        // The file name comes from SpKeyBuilder with the app id, the same file handleTncProbe
        // writes, so each app id keeps its own probe state.
        SharedPreferences preferences = requestInfo.getContext().getSharedPreferences(SpKeyBuilder.build(requestInfo.getAppId()), Context.MODE_PRIVATE);
        probeCmd = preferences.getInt("tnc_probe_cmd", probeCmd);
        probeVersion = preferences.getLong("tnc_probe_version", probeVersion);
    }

    public void handleTncProbe(TNCResponse response, StrategyConfig config) {
        if (response == null) {
            Logger.log("NetHeaderStrategy", "handleTncProbe", "response null");
            return;
        }

        if (config == null) {
            Logger.log("NetHeaderStrategy", "handleTncProbe", "config null");
            return;
        }

        String probeProto = response.header("tnc-cmd", null);
        Logger.log("NetHeaderStrategy", "handleTncProbe", "probe header", probeProto);
        if (TextUtils.isEmpty(probeProto)) {
            Logger.log("NetHeaderStrategy", "handleTncProbe", "probe header is empty");
            return;
        }

        // Example: "10000@5" gives two parts and passes, while "10000" or "1@2@3" fail the length
        // check.
        String[] protos = probeProto.split("@");
        if (protos == null || protos.length != 2) {
            Logger.log("NetHeaderStrategy", "handleTncProbe", "probeProto length error");
            return;
        }

        int authorCmd = 0;
        long tempProbeVersion = 0;
        // The version is parsed second, so if either parse throws, tempProbeVersion stays 0. The
        // check below then drops the header, because probeVersion only ever holds the positive
        // default or a larger accepted value.
        try {
            authorCmd = Integer.parseInt(protos[0]);
            tempProbeVersion = Long.parseLong(protos[1]);
        } catch (Throwable e) {
            Logger.log("NetHeaderStrategy", "handleTncProbe", "probeProto except", e);
        }
        // Equal or older versions are dropped, so a repeated header fires at most once. Example:
        // with 5 stored, "10000@5" is ignored, while "10000@6" is stored and fires.
        if (tempProbeVersion <= probeVersion) {
            return;
        }
        probeCmd = authorCmd;
        probeVersion = tempProbeVersion;
        SharedPreferences sharedPreferences = requestInfo.getContext().getSharedPreferences(SpKeyBuilder.build(requestInfo.getAppId()), Context.MODE_PRIVATE);
        // The fields are already updated, so in-memory state is current even though apply writes
        // in the background.
        sharedPreferences.edit().putInt("tnc_probe_cmd", probeCmd).putLong("tnc_probe_version", probeVersion).apply();
        // probe command 10000 asks for an immediate refresh
        if (10000 == authorCmd) {
            Logger.log("NetHeaderStrategy", "handleTncProbe", "strategy trigger");
            notifyListener(true);
        }

    }
}
