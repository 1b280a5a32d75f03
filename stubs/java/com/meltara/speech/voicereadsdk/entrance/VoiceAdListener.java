/* Stand-in for the voice-read ad SDK's show callback (see SpeechVoiceManager). */
package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

public interface VoiceAdListener {
    void onAdShow();

    void onAdError(int code);

    void onAdClose();

    void onRewardVerify(String logId, float icpm, int stepNum, boolean isMultipleReward);

    AdReward getRewardInfo(float icpm, AdReward adReward, int stepNum, boolean isMultipleReward);
}
