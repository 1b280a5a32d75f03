/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): the SDK's preferences.
 */
package cc.quicklogin.common.log;

import android.content.Context;
import android.content.SharedPreferences;

public final class LocalStorage {
    private static LocalStorage instance;
    private final SharedPreferences prefs;

    private LocalStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("quicklogin", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStorage getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStorage(context);
        }
        return instance;
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
