/*
 * Entry point that sets up the ad SDK from an Application and a JadYunSdkConfig. It applies the
 * config's log switch, stores the config and app id, and prepares the event table and device info.
 * It also registers a connectivity receiver and reports how long setup took. The custom controller
 * is kept in a static volatile field, so getController on any thread sees the controller from the
 * config or the setter, or else a default.
 */
package com.jd.ad.sdk;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jd.ad.sdk.common.AppIdHolder;
import com.jd.ad.sdk.common.BuildInfo;
import com.jd.ad.sdk.config.SdkConfigStore;
import com.jd.ad.sdk.context.ContextHolder;
import com.jd.ad.sdk.device.DeviceInfoCollector;
import com.jd.ad.sdk.device.LocationProvider;
import com.jd.ad.sdk.device.Logger;
import com.jd.ad.sdk.device.NetworkChangeReceiver;
import com.jd.ad.sdk.device.TraceLogger;
import com.jd.ad.sdk.eventdb.EventDatabase;
import com.jd.ad.sdk.eventdb.InitEventReporter;
import com.jd.ad.sdk.widget.JadCustomController;

/**
 * JAD SDK入口类
 */
public class JadYunSdk {
    /**
     * One shared receiver instance; register hands this same object to the Application on every
     * call.
     */
    public static NetworkChangeReceiver mNetworkChangeReceiver = new NetworkChangeReceiver();
    public static volatile com.jd.ad.sdk.widget.JadCustomController mCustomController;

    /**
     * JAD SDK的初始化方法
     */
    public static void init(Application application, JadYunSdkConfig config) {
        if (application == null || config == null) {
            // Logging is forced on here because the config that would carry the log switch is
            // missing, so the error below is always printed.
            Logger.enableLog = true;
            Logger.e("ERROR FOR INIT JAD SDK, Please check input parameters Application or JadYunSdkConfig is null");
            return;
        }

        long startTime = System.currentTimeMillis();

        LocationProvider.init(application);

        Logger.enableLog = config.isEnableLog();
        TraceLogger.enableLog = config.isEnableLog();

        SdkConfigStore.setConfig(config);

        EventDatabase.getInstance(application, "jad_event.db", 1).createTable();

        DeviceInfoCollector.getInstance().prepare();

        ContextHolder.init(application);

        AppIdHolder.setAppId(config.getAppId());
        register(application);

        DeviceInfoCollector.getInstance().collect();

        // A null controller in the config leaves in place any controller already set through
        // setCustomController.
        if (config.getCustomController() != null) {
            mCustomController = config.getCustomController();
        }

        // Measured from the top of init, so the reported time includes every step above, receiver
        // registration among them.
        long costTime = System.currentTimeMillis() - startTime;
        InitEventReporter.reportInit(costTime, config.getAppId());
    }

    public static void register(Application application) {
        Logger.d("[net] register");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(mNetworkChangeReceiver, filter);
    }

    @Deprecated
    public static void setCustomController(com.jd.ad.sdk.widget.JadCustomController customController) {
        mCustomController = customController;
    }

    public static com.jd.ad.sdk.widget.JadCustomController getController() {
        // Never returns null: when no controller has been set, the shared default instance is
        // used.
        return mCustomController != null ? mCustomController : com.jd.ad.sdk.widget.JadCustomController.DefaultController.getInstance();
    }

    public static String getSDKVersion() {
        return BuildInfo.sdkVersion;
    }
}
