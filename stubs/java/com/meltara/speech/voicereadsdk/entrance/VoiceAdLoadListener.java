/* Stand-in for the voice-read ad SDK's load callback (see SpeechVoiceManager). */
package com.meltara.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float icpm, int stepNum, int extra);

    void onAdLoadError(int code, String message);
}
