/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the ad log and cloud messaging set-up (logged).
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.content.Context;
import android.util.Log;

final class AdLogHelper {
    static final AdLogHelper INSTANCE = new AdLogHelper();

    private AdLogHelper() {
    }

    void initAdLog(Context context) {
        Log.d("AdLogHelper", "ad log ready");
    }

    void initCloudMessaging(Context context, String did) {
        Log.d("AdLogHelper", "cloud messaging for did " + did);
    }
}
