/* Stand-in for the voice-read ad SDK's ScreenUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;

public class ScreenUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
