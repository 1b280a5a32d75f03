/*
 * Stand-in for RangersAppLog (com.bytedance.applog), which no registry serves: the device ids the SDKs read, their
 * events (printed), and the common URL parameters. The device registers the first time an observer waits for it:
 * ids made on a background thread, then the observers told.
 */
package com.bytedance.applog;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppLog {

    private static final String TAG = "AppLog";
    private static final List<IDataObserver> observers = new CopyOnWriteArrayList<>();
    private static final String sessionId = UUID.randomUUID().toString();
    private static volatile String did;
    private static volatile String iid;
    private static volatile String ssid;
    private static volatile String userUniqueId;
    private static volatile String abVersion;
    private static boolean registering;

    private AppLog() {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static String getSsid() {
        return ssid;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void addDataObserver(IDataObserver observer) {
        observers.add(observer);
        synchronized (AppLog.class) {
            if (did != null || registering) {
                return;
            }
            registering = true;
        }
        new Thread(() -> {
            Random random = new Random();
            iid = String.valueOf(1_000_000_000_000_000L + (random.nextLong() & Long.MAX_VALUE) % 9_000_000_000_000_000L);
            ssid = UUID.randomUUID().toString();
            did = String.valueOf(1_000_000_000_000_000L + (random.nextLong() & Long.MAX_VALUE) % 9_000_000_000_000_000L);
            Log.i(TAG, "device registered, did " + did);
            for (IDataObserver o : observers) {
                o.onIdLoaded(did, iid, ssid);
                o.onRemoteIdGet(false, null, did, iid, ssid, userUniqueId, null);
            }
        }, "AppLog-register").start();
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    /** The url with device_id, iid, ssid and user_unique_id added where known. */
    public static String addNetCommonParams(Context context, String url, boolean isApi, Level level) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : common().entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    public static void putCommonParams(Context context, Map<String, String> params, boolean isApi, Level level) {
        params.putAll(common());
    }

    private static Map<String, String> common() {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        if (did != null) {
            m.put("device_id", did);
            m.put("iid", iid);
            m.put("ssid", ssid);
        }
        if (userUniqueId != null) {
            m.put("user_unique_id", userUniqueId);
        }
        if (abVersion != null) {
            m.put("ab_version", abVersion);
        }
        m.put("device_platform", "android");
        return m;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void setExternalAbVersion(String version) {
        abVersion = version;
    }

    /** Tells the observer the device's OAID (one per process here) at once. */
    public static void setOaidObserver(IOaidObserver observer) {
        if (observer != null) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(OaidHolder.OAID));
        }
    }

    private static final class OaidHolder {
        static final String OAID = UUID.randomUUID().toString();
    }
}
