/*
 * Single shared bridge from the lucky cat SDK's logging and device-id needs to the AppLog library.
 * Events from both onEventV3 and onAppLogEvent go through logEvent, which lets an optional
 * ILogService add its own fields before the event is sent. URL building likewise adds AppLog's
 * common parameters first and then any extra query parameters that service supplies. Device,
 * install and ssid values come straight from AppLog, monitor events go to MonitorHelper, and ALog
 * output reaches only the optional service.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.net.Uri;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.Level;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthLog;
import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppLogConfig;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PangrowthLogger implements IPangrowthLog, ILuckyCatToBAppLogConfig {

    /**
     * With the constructor private, this public static field is the only instance created here.
     */
    public static PangrowthLogger instance = new PangrowthLogger();
    /**
     * Optional, and checked for null at each use, so without it events and URLs carry only AppLog
     * data.
     */
    private ILogService logService;

    public void setLogService(ILogService logService) {
        this.logService = logService;
    }

    private PangrowthLogger() {
    }

    @Override
    public void onEventV3(String eventName, JSONObject jsonObject) {
        logEvent(eventName, jsonObject);
    }

    @Override
    public String getDeviceId() {
        return AppLog.getDid();
    }

    @Override
    public String getInstallId() {
        return AppLog.getIid();
    }

    @Override
    public String getSsId() {
        return AppLog.getSsid();
    }

    @Override
    public void onAppLogEvent(String eventName, JSONObject jsonObject) {
        logEvent(eventName, jsonObject);
    }

    @Override
    public String addCommonParams(String url, boolean needHttps) {
        // 添加applog通用参数
        String formatUrl = AppLog.addNetCommonParams(LuckyCatRuntime.getContext(), url, needHttps, Level.L1);
        // 添加业务自定义参数
        if (logService != null) {
            // The service fills an empty map; if it adds nothing, the URL is not parsed again.
            Map<String, String> extraParams = new HashMap<String, String>();
            logService.addUrlCommonParams(extraParams);
            if (!extraParams.isEmpty()) {
                Uri.Builder uriBuilder = Uri.parse(formatUrl).buildUpon();
                for (String key : extraParams.keySet()) {
                    // Each pair is appended, so "...?a=1" with {b=2} becomes "...?a=1&b=2". A key
                    // already in the URL gets a second value instead of being replaced, and the
                    // order of the added keys follows the HashMap.
                    uriBuilder.appendQueryParameter(key, extraParams.get(key));
                }
                formatUrl = uriBuilder.build().toString();
            }

        }
        return formatUrl;
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean isNeedHttps) {
        AppLog.putCommonParams(LuckyCatRuntime.getContext(), params, isNeedHttps, Level.L1);
    }

    public void setAppLogInfo(String did, String ssid) {
        AppLog.setUserUniqueID(did);
    }


    @Override
    public void setAbSDKVersion(String abVersion) {
        AppLog.setExternalAbVersion(abVersion);
    }

    private void logEvent(String eventName, JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null payload becomes an empty object, so the service can add fields and AppLog
            // always receives an object.
            jsonObject = new JSONObject();
        }
        // 添加业务自定义参数
        if (logService != null) {
            // The service changes this same object in place, so its fields appear both in the
            // debug log and in the sent event.
            logService.addApplogCommonParams(jsonObject);
        }
        Log.d("RedPackageLog", "event name = " + eventName + "  params = " + jsonObject.toString());
        AppLog.onEventV3(eventName, jsonObject);
    }

    @Override
    public void onMonitorEvent(MonitorEvent event) {
        MonitorHelper.instance.monitorEvent(event);
    }

    @Override
    public void onALogEvent(int priority, String tag, String msg, Throwable tr) {
        if (logService != null) {
            logService.onALogEvent(priority, tag, msg, tr);
        }
    }
}
