/*
 * Checks at runtime whether the APM crash and performance-monitor libraries are on the classpath,
 * and initializes each one only when it is present, so the host can ship without them. hasCrashSdk
 * and hasMonitorSdk probe once with Class.forName and cache the answer in static state.
 * initCrashSdk, initMonitor and reportEvent all return early with an error log when their probe
 * fails, and the two init methods also show a toast in debug mode. reportEvent looks up the
 * monitor by the same aid that initMonitor configures, so initMonitor is expected to run first.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.content.Context;
import android.util.Log;

import com.apm.insight.MonitorCrash;
import com.bytedance.applog.AppLog;
import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.pangrowth.reward.core.toast.ToastHelper;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ApmHelper {
    private static String logTag = "APMHelper";

    private static int crashSdkState = 0;//0-unknown,1-has,2-hasnot
    private static int monitorSdkState = 0;//0-unknown,1-has,2-hasnot

    /**
     * Set only by initCrashSdk; stays null when the crash library is missing or its initialization
     * throws.
     */
    public static MonitorCrash crashMonitor = null;
    public static void initCrashSdk(Context context) {
        if (!hasCrashSdk()) {
            if (PangrowthManager.getInstance().getRewardConfig().isDebug()) {
                ToastHelper.showToast(context, "不包含apm crash sdk");
            }
            Log.e(logTag, "there is no apm crash sdk in runtime? is that match you expectation?");
            return;
        }
        try {
            crashMonitor = MonitorCrash.initSDK(context, "YOUR_APM_AID", LuckyCatSDK.VERSION_CODE,
                    LuckyCatSDK.VERSION_NAME, ignoredPackages, noFilters);
        }catch (Throwable e) {
            Log.d(logTag, "apm init error, check ignore", e);
        }

    }


    public static void initMonitor(Context context, int hostAid) {
        if (!hasMonitorSdk()) {
            if (PangrowthManager.getInstance().getRewardConfig().isDebug()) {
                ToastHelper.showToast(context, "不包含apm monitor sdk");
            }
            Log.e(logTag, "there is no apm monitorsdk in runtime? is that match you expectation?");
            return;
        }


        // Identifying header for the monitor; a failed put only prints a stack trace, so
        // initialization continues with whatever fields were added.
        JSONObject header = new JSONObject();
        try {
            header.put("aid", "YOUR_APM_AID");
            header.put("device_id", AppLog.getDid());
            header.put("host_aid", hostAid);
            header.put("app_version", "6.7.3");
            header.put("channel", "release");
            header.put("update_version_code", String.valueOf(LuckyCatSDK.VERSION_CODE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SDKMonitorUtils.setConfigUrl("YOUR_APM_AID",
                Arrays.asList("https://apm.example/settings/get"));
        SDKMonitorUtils.setDefaultReportUrl("YOUR_APM_AID",
                Collections.singletonList("https://apm.example/monitor/collect/c/performance/"));

        // The application context is passed so the long-lived monitor does not hold on to the
        // caller's Context, for example an Activity.
        SDKMonitorUtils.initMonitor(context.getApplicationContext(), "YOUR_APM_AID", header, true,
                new SDKMonitor.IGetExtendParams() {

                    @Override
                    public String getSessionId() {
                        return AppLog.getSessionId();
                    }

                    @Override
                    public Map<String, String> getCommonParams() {
                        return null;
                    }
                }
        );

    }

    public static void reportEvent(String eventName, Map<String, String> keyValues, Map<String, Double> metaValues) {
        // Returning here also avoids touching SDKMonitorUtils, the very class hasMonitorSdk probes
        // for, when it cannot be loaded.
        if (!hasMonitorSdk()) {
            Log.e(logTag, "there is no apm monitorsdk in runtime. skip the event. is that match you expectation?");
            return;
        }

        SDKMonitor sdkMonitor = SDKMonitorUtils.getInstance("YOUR_APM_AID");
        sdkMonitor.monitorEvent(eventName, keyValues, metaValues);
    }


    private static boolean hasCrashSdk() {
        // The probe runs only on the first call; later calls read the cached 1 or 2.
        if (crashSdkState == 0) {
            try {
                Class.forName("com.apm.insight.nativecrash.NativeImpl");
                crashSdkState = 1;//has
            } catch (ClassNotFoundException e) {
                crashSdkState = 2;//has not
            }
        }
        return crashSdkState == 1;
    }

    private static boolean hasMonitorSdk() {
        if (monitorSdkState == 0) {
            try {
                Class.forName("com.bytedance.framwork.core.apm.SDKMonitorUtils");
                monitorSdkState = 1;//has
            } catch (ClassNotFoundException e) {
                monitorSdkState = 2;//has not
            }
        }
        return monitorSdkState == 1;
    }


    /**
     * Package names handed to MonitorCrash.initSDK together with the empty noFilters array.
     */
    private static final String[] ignoredPackages = {
            "com.bytedance.pangrowthsdk",
            "com.bytedance.ug",
            "com.bytedance.pangolin.game"
    };
    private static final String[] noFilters = new String[]{
    };
}
