/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: the SDK entry point.
 * initialize() keeps the config and marks it loaded; config callbacks registered before that are called (on the main
 * thread) once it is, later ones right away. Preload requests and segment infos are only remembered: the stand-in ads
 * load instantly, so there is nothing to warm up.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static GMAdConfig config;
    private static final List<GMSettingConfigCallback> waiting = new ArrayList<>();
    private static final List<GMPreloadRequestInfo> preloads = new ArrayList<>();
    private static GMConfigUserInfoForSegment userInfo;

    public static synchronized void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        Log.i("GMMediationAdSdk", "config loaded for " + config.appName + " (" + config.appId + ")");
        for (GMSettingConfigCallback callback : waiting) {
            new Handler(Looper.getMainLooper()).post(callback::configLoad);
        }
        waiting.clear();
    }

    public static synchronized boolean configLoadSuccess() {
        return config != null;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        if (config != null) {
            new Handler(Looper.getMainLooper()).post(callback::configLoad);
        } else if (!waiting.contains(callback)) {
            waiting.add(callback);
        }
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        waiting.remove(callback);
    }

    public static synchronized void preload(Context context, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        preloads.addAll(requests);
    }

    public static synchronized void setUserInfoForSegment(GMConfigUserInfoForSegment info) {
        userInfo = info;
        Log.i("GMMediationAdSdk", "segment " + info);
    }
}
