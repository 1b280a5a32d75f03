/* Stand-in for the voice-read ad SDK's DeviceIdUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.webkit.ValueCallback;

import java.util.UUID;

/** The device ids the login sends. */
public class DeviceIdUtils {
    public static String cachedId;

    public static String getPhoneId(Context context) {
        return "";
    }

    public static String getDeviceId(Context context, String fallback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? (fallback == null ? "" : fallback) : id;
    }

    public static String getLocalId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xlx_voice_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("local_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("local_id", id).apply();
        }
        return id;
    }

    public static boolean isDeviceFlagged(Context context) {
        return false;
    }

    /** Reads the advertising id once and hands it over (the local id stands for it here). */
    public static void loadCachedId(Context context, ValueCallback<String> callback) {
        cachedId = getLocalId(context);
        callback.onReceiveValue(cachedId);
    }
}
