/* Stand-in for the voice-read ad SDK's PermissionUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

public class PermissionUtils {
    public static boolean hasPermission(String permission) {
        Context context = SpeechVoiceManager.getVoiceManager().getContext();
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
