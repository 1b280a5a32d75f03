/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): the device's ANDROID_ID.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getAndroidId(Context context) {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
