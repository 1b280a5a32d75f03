/* Stand-in for the voice-read ad SDK's page SpeechVoiceTiktokMallIntroduceActivity, missing from the shipped sources: the
 * goods introduction (advert type 2); it is drawn as the slogan introduction. */
package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;

public class SpeechVoiceTiktokMallIntroduceActivity extends SpeechVoiceSloganIntroduceActivity {
}
