/* Stand-in for the voice-read ad SDK's page SpeechVoiceDuplicatesExcludeQuestionLandingActivity, missing from the shipped sources: the landing page
 * of an experience ad the user said was installed before. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class SpeechVoiceDuplicatesExcludeQuestionLandingActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        adDetail = getIntent().getParcelableExtra("data");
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
