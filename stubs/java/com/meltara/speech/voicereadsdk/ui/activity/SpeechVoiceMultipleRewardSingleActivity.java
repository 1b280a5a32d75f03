/* Stand-in for the voice-read ad SDK's page SpeechVoiceMultipleRewardSingleActivity, missing from the shipped sources: the
 * experience task without the reading reward (reading-no-reward ads). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.voicereadsdk.bean.IAdData;

public class SpeechVoiceMultipleRewardSingleActivity extends SpeechVoiceMultipleRewardLandingActivity {
    public IAdData advertDetail;
    public boolean quitAsked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advertDetail = adData;
    }

    public void continueExperience() {
        onNextStep();
    }

    public void resetQuitState() {
        quitAsked = false;
    }

    /** The tip a re-requested ad shows. */
    public String getLoadParams() {
        return "奖励已被您放弃，正在重新获取语音红包";
    }

    @Override
    public void onBackPressed() {
        quitAsked = true;
        super.onBackPressed();
    }
}
