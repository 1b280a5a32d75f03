/*
 * Stand-in for the JD ad SDK's event reporter: each load, request and response event becomes a JSON record in the
 * event database (EventDatabase, "events"); tracking URLs (exposure, click) are sent to the ad server in order.
 */
package com.jd.ad.sdk.report;

import android.text.TextUtils;

import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.device.Logger;
import com.jd.ad.sdk.eventdb.EventDatabase;
import com.jd.ad.sdk.eventdb.EventRecord;
import com.jd.ad.sdk.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventReporter {
    public static final int LOAD_ERROR = 1;
    public static final int REQUEST_ERROR = 2;
    public static final int RESPONSE_ERROR = 3;
    public static final int RESPONSE_TIME = 4;
    public static final String DEFAULT_SLOT_ID = "-1";

    private static final ExecutorService TRACKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "jad-track");
        t.setDaemon(true);
        return t;
    });

    private EventReporter() {
    }

    public static void trackLoadStart(String appId, String slotId, String placementId, AdConstants.LoadSource source,
                                      AdConstants.AdStyle style, int slotType, int height, int width, int price, int mode) {
        record("load_start", "app_id", appId, "slot_id", slotId, "placement_id", placementId, "source", source,
                "style", style, "slot_type", slotType, "h", height, "w", width);
    }

    public static void trackLoadFailure(String slotId, int errorDesc, int code, int slotType, String appId, String placementId,
                                        AdConstants.LoadSource source, AdConstants.AdStyle style, int height, int width, int price) {
        record("load_failure", "app_id", appId, "slot_id", slotId, "placement_id", placementId, "error", errorDesc,
                "code", code, "style", style, "slot_type", slotType);
    }

    public static void trackLoadEnd(String appId, String slotId, String placementId, AdConstants.LoadSource source,
                                    AdConstants.AdStyle style, int slotType, int mode) {
        record("load_end", "app_id", appId, "slot_id", slotId, "placement_id", placementId, "style", style,
                "slot_type", slotType);
    }

    public static void reportEvent(String slotId, int type, int code, String message) {
        record("event", "slot_id", slotId, "type", type, "code", code, "message", message);
    }

    public static void reportSlotEvent(String slotId, int type, int code, String message, int slotType) {
        record("slot_event", "slot_id", slotId, "type", type, "code", code, "message", message, "slot_type", slotType);
    }

    /** Stores {"event": name, "time": now, key: value...} in the event database, if JadYunSdk.init has opened it. */
    public static void record(String name, Object... keyValues) {
        EventDatabase db = EventDatabase.instance;
        if (db == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject().put("event", name).put("time", System.currentTimeMillis());
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                event.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? JSONObject.NULL : String.valueOf(keyValues[i + 1]));
            }
            db.saveEvent(new EventRecord(0, event.toString()));
        } catch (JSONException e) {
            // a key is never null here
        }
    }

    /** GETs each tracking URL once, one after the other in the order sent (its answer is not read). */
    public static void sendUrls(String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                TRACKER.execute(() -> {
                    try {
                        HttpClient.newBuilder().url(url).build().execute();
                    } catch (IOException e) {
                        Logger.d("[track] not sent: " + url + " " + e);
                    }
                });
            }
        }
    }
}
