/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the security report of a click or a reward video (logged).
 */
package com.bytedance.pangrowth.ttnet;

import android.util.Log;

public final class SecManager {
    private SecManager() {
    }

    public static void report(Object context, Object extra, String scene) {
        Log.d("SecManager", "report " + scene);
    }
}
