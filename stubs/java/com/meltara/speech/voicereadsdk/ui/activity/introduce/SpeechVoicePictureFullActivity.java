/* Stand-in for the voice-read ad SDK's page SpeechVoicePictureFullActivity, missing from the shipped sources: the
 * full-screen picture introduction; it is drawn as the slogan introduction. */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

public class SpeechVoicePictureFullActivity extends SpeechVoiceSloganIntroduceActivity {
}
