/* Stand-in for the voice-read ad SDK's SpUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

/** The SDK's preferences file; one class for util.SpUtils and utils.SpUtils. */
public class SpUtils {
    public static SharedPreferences getPreferences() {
        return SpeechVoiceManager.getVoiceManager().getContext().getSharedPreferences("xlx_voice_sdk", Context.MODE_PRIVATE);
    }
}
