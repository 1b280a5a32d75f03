/* Stand-in for the voice-read ad SDK's WindowHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class WindowHelper {
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
