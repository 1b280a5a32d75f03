/*
 * Key-value store for config strings: reads one key with a fallback, or writes a whole map in one
 * call.
 */
package com.bytedance.sdk.dp.proguard.netconfig;

import android.content.Context;

import java.util.Map;

public interface ConfigStorage {

    String getConfig(Context context, String key, String defaultValue);

    void setConfig(Context context, Map<String, ?> values);
}
