/* Stand-in for the voice-read ad SDK's StatusBarHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;

public class StatusBarHelper {
    public static void setImmersive(Activity activity) {
        WindowHelper.transparentStatusBar(activity);
    }
}
