/* Stand-in for the voice-read ad SDK's VoiceAdPluginLoadListener, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.entrance;

public interface VoiceAdPluginLoadListener {
    void onAdLoadSuccess(float reward, float wxReward, float taskReward, int maxTime, int defJumpTime);

    void onAdLoadError(int error, String message);
}
