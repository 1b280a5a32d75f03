/* Stand-in for the voice-read ad SDK's ScreenStateReceiver, missing from the shipped sources. */
package com.meltara.speech.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Screen on/off while an experience task runs: its timer pauses with the screen. */
public class ScreenStateReceiver extends BroadcastReceiver {
    public final ExperienceActivity activity;

    public ScreenStateReceiver(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
    }
}
