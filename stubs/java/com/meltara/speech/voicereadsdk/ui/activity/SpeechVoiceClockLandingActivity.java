/* Stand-in for the voice-read ad SDK's page SpeechVoiceClockLandingActivity, missing from the shipped sources: the clock
 * landing page (mode 1, and where a failed navigation lands). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class SpeechVoiceClockLandingActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        adDetail = getIntent().getParcelableExtra(adDetailExtra());
        if (getIntent().getParcelableExtra("data") instanceof OverPageResult) {
            overPageResult = getIntent().getParcelableExtra("data");
        }
        LandingViews.bind(this, adDetail, overPageResult);
    }

    /** The intent extra the navigation puts the ad's detail under for this page. */
    protected String adDetailExtra() {
        return "ad_detail";
    }

    @Override
    public void onBackPressed() {
        AdActivityManager.Holder.INSTANCE.finishAll();
    }
}
