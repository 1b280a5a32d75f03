/* Stand-in for the voice-read ad SDK's page SpeechVoiceClockPopupWindowLandingActivity, missing from the shipped sources: the clock
 * pop-up landing page (mode 7). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class SpeechVoiceClockPopupWindowLandingActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        adDetail = getIntent().getParcelableExtra("single_detail");
        if (getIntent().getParcelableExtra("data") instanceof OverPageResult) {
            overPageResult = getIntent().getParcelableExtra("data");
        }
        LandingViews.bind(this, adDetail, overPageResult);
    }

    @Override
    public void onBackPressed() {
        AdActivityManager.Holder.INSTANCE.finishAll();
    }
}
