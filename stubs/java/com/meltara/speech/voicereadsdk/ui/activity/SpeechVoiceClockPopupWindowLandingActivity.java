/* Stand-in for the voice-read ad SDK's page SpeechVoiceClockPopupWindowLandingActivity, missing from the shipped sources: the clock
 * pop-up landing page (mode 7). */
package com.meltara.speech.voicereadsdk.ui.activity;

public class SpeechVoiceClockPopupWindowLandingActivity extends SpeechVoiceClockLandingActivity {
    @Override
    protected String adDetailExtra() {
        return "single_detail";
    }
}
