/* Stand-in for the voice-read ad SDK's page SpeechVoiceLiveVideoStyle2Activity, missing from the shipped sources: the
 * live room (mode 11, page style 2), drawn by LiveVideoBaseActivity. */
package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.listener.LiveVideoBaseActivity;
import com.meltara.speech.voicereadsdk.R;

public class SpeechVoiceLiveVideoStyle2Activity extends LiveVideoBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video;
    }
}
