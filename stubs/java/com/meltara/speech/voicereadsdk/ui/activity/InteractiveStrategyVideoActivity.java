/* Stand-in for the voice-read ad SDK's page InteractiveStrategyVideoActivity, missing from the shipped sources: the
 * strategy video of an interactive ad; it shows the ad and its button. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.meltara.speech.listener.StrategyVideoAnimListener;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class InteractiveStrategyVideoActivity extends BaseSpeechActivity {
    public View animatedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        LandingViews.bind(this, adDetail, null);
        animatedView = findViewById(R.id.xlx_voice_tv_download);
        ObjectAnimator animator = ObjectAnimator.ofFloat(animatedView, "alpha", 0f, 1f);
        animator.addListener(new StrategyVideoAnimListener(this));
        animator.start();
    }
}
