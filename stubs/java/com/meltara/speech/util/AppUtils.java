/* Stand-in for the voice-read ad SDK's AppUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;

public class AppUtils {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
