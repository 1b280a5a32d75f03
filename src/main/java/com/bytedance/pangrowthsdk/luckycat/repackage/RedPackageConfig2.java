/*
 * Supplies the lucky cat SDK with app configuration: app id, fixed feature flags, device
 * identifiers and handling of schemas opened from its pages. Building it may register it with
 * AppLog as the OAID observer, after which onOaidLoaded caches the id for getOaid. When an
 * IPrivacyConfig is supplied, the Android id and OAID come from it rather than from the device or
 * the cache. Schemas are sorted by host into micro app launches, content SDK pages picked by a
 * type query parameter, or anything else, and each is routed to the optional
 * AbsRedPackageCustomFunc.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPrivacyConfig;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageConfig2 implements IOaidObserver, ILuckyCatToBAppConfig {
    private final String logTag = "RedPackageConfig";
    /**
     * Starts empty and keeps the last non-null id reported by AppLog; it is read only when no
     * privacy config was given.
     */
    private String oaid = "";
    private final IPrivacyConfig privacyConfig;
    private final AbsRedPackageCustomFunc customFunc;


    public RedPackageConfig2(AbsRedPackageCustomFunc customFunc, IPrivacyConfig privacyConfig) {
        this.customFunc = customFunc;
        this.privacyConfig = privacyConfig;
        // Registers unless a privacy config forbids OAID use, so with no privacy config it always
        // registers.
        if (this.privacyConfig == null || this.privacyConfig.isCanUseOaid()) {
            AppLog.setOaidObserver(this);
        }
    }

    @Override
    public void onOaidLoaded(Oaid oaid) {
        // A null id leaves the previous value in place.
        if (oaid.id != null) {
            this.oaid = oaid.id;
        }
    }

    @Override
    public int getAppId() {
        try {
            String appId = RedPackageManager.getRedConfig().getmAppId();
            LuckyCatLogger.d(logTag, "getAppId(): " + appId);
            // The configured string is parsed, so "1234" gives 1234. A non-numeric value, or any
            // other exception, is logged and yields 0.
            return Integer.parseInt(appId);
        } catch (Exception e) {
            LuckyCatLogger.e(logTag, "getAppId() " + e.getMessage());
            return 0;
        }
    }

    @Override
    public boolean openSchema(Context instance, String schema) {
        LuckyCatLogger.d(logTag, "openSchema:" + schema);
        // A null or empty schema skips all handling and falls through to return true.
        if (!TextUtils.isEmpty(schema)) {
            try {
                SecManager.report(null, null, "click");
                Uri uri = Uri.parse(schema);
                LuckyCatLogger.d(logTag, "host :" + uri.getHost());

                // Both the "microapp" and "microgame" hosts hand the whole schema string to the
                // micro app handler.
                if (TextUtils.equals(uri.getHost(), "microapp") || TextUtils.equals(uri.getHost(), "microgame")) {
                    LuckyCatLogger.d(logTag, "openSchema:micro:" + (customFunc != null));
                    if (customFunc != null) {
                        customFunc.clickMicroAppButton(instance, schema);
                    }
                    return true;
                } else if (TextUtils.equals(uri.getHost(), "opendp")) {
                    // Goes ahead when the content SDK is ready or is not enabled at all; only an
                    // enabled SDK that is not yet initialized is refused, with a log line.
                    if (LuckyCatRuntime.getInstance().isDpSdkInitialized() || !LuckyCatRuntime.getInstance().isDpSdkEnabled()) {
                        String type = uri.getQueryParameter("type");
                        LuckyCatLogger.d(logTag, "type:" + type);
                        Map<String, String> nativeExtra = new HashMap<String, String>();
                        // Every content page request carries this marker in the extras passed to
                        // the handler.
                        nativeExtra.put("from_luckycat", "1");
                        // A missing type query parameter makes the switch throw; the catch below
                        // logs it and the method still returns true.
                        switch (type) {
                            // "1" opens draw video, "2" news and "3" grid video; any other value
                            // is only logged.
                            case "1":
                                if (customFunc != null) {
                                    customFunc.clickDPButton(instance, DpSDKClickType.DRAW_VIDEO, nativeExtra);
                                }
                                break;
                            case "2":
                                if (customFunc != null) {
                                    customFunc.clickDPButton(instance, DpSDKClickType.NEWS, nativeExtra);
                                }
                                break;
                            case "3":
                                if (customFunc != null) {
                                    customFunc.clickDPButton(instance, DpSDKClickType.GRID_VIDEO, nativeExtra);
                                }
                                break;
                            default:
                                LuckyCatLogger.e(logTag, "default:" + type);
                        }
                    } else {
                        LuckyCatLogger.e("luckycat", "pangrowth init dpsdk未初始化完成");
                    }
                    return true;
                }
                // Any other host goes to the custom openSchema handler, and its boolean result is
                // ignored.
                LuckyCatLogger.e(logTag, "custom schema--->" + schema);
                if (customFunc != null) {
                    customFunc.openSchema(instance, schema);
                }
                return true;
            } catch (Exception e) {
                LuckyCatLogger.e(logTag, "openSchema:" + e.getMessage());
            }
        }
        // Every path, including empty input and caught exceptions, reports the schema as handled.
        return true;
    }

    @Override
    public JSONObject getExtraConfig() {
        // All flags are fixed values apart from task_tab_url. A JSONException stops the filling
        // and returns whatever was put so far.
        JSONObject mObject = new JSONObject();
        try {

            mObject.put("enable_fission", true);
            mObject.put("enable_pop_up_dialog", false);
            mObject.put("enable_profit_remind_dialog", false);
            mObject.put("auto_check_foreground", false);
            mObject.put("enable_pedometer", false);
            // 配置是否支持webview检测超时方案
            mObject.put("enable_webview_time_out", true);
            mObject.put("enable_red_dot", true);
            mObject.put("send_event_big_red_packet_data", false);
            mObject.put("enable_init_settings", false);
            mObject.put("show_red_packet_detail_from_task_done", true);
            mObject.put("show_big_red_packet", false);
            //配置自定义的错误码弹窗
            JSONObject codes = new JSONObject();
            try {
                //10011 奖励过期
                codes.put("10011", "奖励已过期，试试先玩其他任务吧～");
                //11003 服务器开小差了
                codes.put("11003", "服务器开小差了，试试先玩其他任务吧～");
                // 10012：已经领取过红包了
                codes.put("10012", "您已经领取过红包了哦");
                // 10013：已经领取过红包了
                codes.put("10013", "您已经领取过红包了哦");
            } catch (Throwable th) {
            }
            // The code-to-message map is stored as a nested object under this key.
            mObject.put("had_received_red_packet_error_codes", codes);
            StringBuilder taskUrlSb = new StringBuilder();
            taskUrlSb.append("https://reward-api.csjplatform.com/luckycat/open_fission_falcon/page/task");
            // Unless the config reports SSR, the fixed task URL gets a "_csr=1" query, so the two
            // cases differ only by that suffix.
            if(!RedPackageManager.getRedConfig().isSSR()) {
                taskUrlSb.append("?_csr=1");
            }
            mObject.put("task_tab_url", taskUrlSb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mObject;
    }

    @Override
    public String getAndroidId() {
        if (privacyConfig != null) {
            // A privacy config, when present, supplies the value entirely, even if that value is
            // null.
            return privacyConfig.getAndroidId();
        }
        // Without a privacy config, the id is read from the device through the runtime context.
        return DeviceInfoUtils.getAndroidId(LuckyCatRuntime.getContext());
    }

    @Override
    public String getOaid() {
        if (privacyConfig != null) {
            return privacyConfig.getOaid();
        }
        // Stays empty until AppLog has reported an OAID.
        return oaid;
    }

    @Override
    public String getAccountPlatformId() {
        return null;
    }

    @Override
    public void goToTaskTab(Activity activity, String enterFrom) {
    }
}
