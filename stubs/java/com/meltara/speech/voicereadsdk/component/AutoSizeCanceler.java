/* Stand-in for the voice-read ad SDK's AutoSizeCanceler, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.component;

import android.app.Activity;

public class AutoSizeCanceler {
    /** The media's screen-adaptation library is not in this app: nothing to stop. */
    public static void stop(Activity activity) {
    }
}
