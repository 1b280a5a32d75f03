/*
 * Stand-in for the JD ad SDK's preferences: a SharedPreferences file of the application (values kept as text and
 * given back as String, Integer, Long or Boolean). AppIdHolder writes "AppId" here, AdLoader reads it.
 */
package com.jd.ad.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.ad.sdk.context.ContextHolder;

public class SdkPreferences {
    public static final String FILE = "jad_sdk_preferences";

    public static class Holder {
        public static final SdkPreferences INSTANCE = new SdkPreferences();
    }

    private SharedPreferences prefs() {
        Context context = ContextHolder.get();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
        }
    }

    public <T> T get(String key, Class<T> type) {
        SharedPreferences prefs = prefs();
        String value = prefs == null ? null : prefs.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            if (type == Integer.class) {
                return type.cast(Integer.valueOf(value));
            } else if (type == Long.class) {
                return type.cast(Long.valueOf(value));
            } else if (type == Boolean.class) {
                return type.cast(Boolean.valueOf(value));
            }
            return type.cast(value);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
