/* Stand-in for the voice-read ad SDK's KeyboardResultReceiver, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.os.Handler;
import android.os.ResultReceiver;

public class KeyboardResultReceiver extends ResultReceiver {
    public final Activity activity;

    public KeyboardResultReceiver(Handler handler, Activity activity) {
        super(handler);
        this.activity = activity;
    }
}
