package com.lorneria.ddjb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorneria.ddjb.view.custom.CustomApplication;

/**
 * 轻量存储（SharedPreferences）
 */
public class SharedPreUtils {
    private static SharedPreUtils instance;
    private final SharedPreferences preferences;

    private SharedPreUtils() {
        preferences = CustomApplication.getAppContext().getSharedPreferences("ddjb", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreUtils();
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
