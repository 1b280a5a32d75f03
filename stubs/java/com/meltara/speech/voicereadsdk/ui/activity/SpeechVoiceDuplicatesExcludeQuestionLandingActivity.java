/* Stand-in for the voice-read ad SDK's page SpeechVoiceDuplicatesExcludeQuestionLandingActivity, missing from the shipped sources: the landing page
 * of an experience ad the user said was installed before. */
package com.meltara.speech.voicereadsdk.ui.activity;

public class SpeechVoiceDuplicatesExcludeQuestionLandingActivity extends SpeechVoiceClockLandingActivity {
    @Override
    protected String adDetailExtra() {
        return "data";
    }
}
