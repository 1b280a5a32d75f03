/*
 * Stand-in for Pangle's net config module (com.bytedance.sdk.adtnc), which no registry serves: the config kept in the app's preferences (file ttnet_tnc_config).
 */
package com.bytedance.sdk.adtnc.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.dp.proguard.netconfig.ConfigStorage;

import java.util.Map;

public class DefaultConfigStorage implements ConfigStorage {
    private static final String FILE = "ttnet_tnc_config";

    @Override
    public String getConfig(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    @Override
    public void setConfig(Context context, Map<String, ?> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        editor.apply();
    }
}
