/* Stand-in for the voice-read ad SDK's entry (com.meltara.speech.voicereadsdk.entrance), whose class is missing from
 * the shipped sources: it hands out the one ad manager. */
package com.meltara.speech.voicereadsdk.entrance;

public class SpeechVoiceSdk {
    private static final SpeechVoiceManager MANAGER = new SpeechVoiceManager();

    public static SpeechVoiceManager getAdManger() {
        return MANAGER;
    }
}
