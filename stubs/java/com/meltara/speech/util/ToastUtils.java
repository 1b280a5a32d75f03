/* Stand-in for the voice-read ad SDK's ToastUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

/** Toasts on the main thread with the SDK's context; one class for the ToastUtils/ToastUtil names the code uses. */
public class ToastUtils {
    public static void show(String text) {
        show(text, false);
    }

    public static void show(String text, boolean longTime) {
        Context context = SpeechVoiceManager.getVoiceManager().getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    public static void showText(String text) {
        show(text, false);
    }

    public static void showToast(String text) {
        show(text, false);
    }

    public static void showToast(String text, boolean longTime) {
        show(text, longTime);
    }
}
