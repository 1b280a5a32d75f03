/* Stand-in for the voice-read ad SDK's page SpeechVoiceSoundFullActivity, missing from the shipped sources: the voice introduction in full screen; it is drawn as the slogan introduction. */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

public class SpeechVoiceSoundFullActivity extends SpeechVoiceSloganIntroduceActivity {
}
