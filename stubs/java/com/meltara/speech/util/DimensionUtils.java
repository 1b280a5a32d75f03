/* Stand-in for the voice-read ad SDK's DimensionUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

/** dp to pixels with the SDK's context; one class for DimensionUtils and DensityUtils. */
public class DimensionUtils {
    public static float dpToPx(float dp) {
        Context context = SpeechVoiceManager.getVoiceManager().getContext();
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    public static int dp2px(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }
}
