/* Stand-in for the voice-read ad SDK's page SpeechVoiceLiveVideoStyle1Activity, missing from the shipped sources: the
 * live room (mode 11, page style 1), drawn by LiveVideoBaseActivity. */
package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.listener.LiveVideoBaseActivity;
import com.meltara.speech.voicereadsdk.R;

public class SpeechVoiceLiveVideoStyle1Activity extends LiveVideoBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video;
    }
}
