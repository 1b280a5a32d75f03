/* Stand-in for the voice-read ad SDK's page SpeechVoiceVideoHalfActivity, missing from the shipped sources: the
 * half-screen video introduction. */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

public class SpeechVoiceVideoHalfActivity extends SpeechVoiceVideoFullActivity {
    @Override
    public int getPageType() {
        return 2;
    }
}
