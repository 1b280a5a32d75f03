/* Stand-in for the JD ad SDK's key-value store: the same preferences as config.SdkPreferences. */
package com.jd.ad.sdk.data.store.kv;

import com.jd.ad.sdk.config.SdkPreferences;

public final class KeyValueStore {
    private KeyValueStore() {
    }

    public static <T> T get(String key, Class<T> type) {
        return SdkPreferences.Holder.INSTANCE.get(key, type);
    }

    public static void put(String key, Object value) {
        SdkPreferences.Holder.INSTANCE.put(key, value);
    }
}
