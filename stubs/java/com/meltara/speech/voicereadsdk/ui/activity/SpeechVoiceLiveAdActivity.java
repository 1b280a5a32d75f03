/* Stand-in for the voice-read ad SDK's page SpeechVoiceLiveAdActivity, missing from the shipped sources: the
 * live ad page (advert type 5): the user watches the ad's live room in its app. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.listener.BaseVoiceActivity;
import com.meltara.speech.listener.LiveAdClickListener;
import com.meltara.speech.listener.LiveAdCloseListener;
import com.meltara.speech.listener.LiveCheckCallback;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import java.util.Collections;

public class SpeechVoiceLiveAdActivity extends BaseVoiceActivity {
    public boolean appInfoUploaded;
    // 1 the live room was opened, 2 the user came back and the server is asked
    public int liveOpenState;
    public View guideView;
    public TextView tipsView;
    public String tipsTemplate = "再观看${duration}秒直播即可领取奖励";

    public static void setAppInfoUploaded(SpeechVoiceLiveAdActivity activity, boolean uploaded) {
        activity.appInfoUploaded = uploaded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_ad;
    }

    @Override
    public void initAdView() {
        guideView = findViewById(R.id.xlx_voice_iv_gesture);
        tipsView = findViewById(R.id.xlx_voice_tv_tip);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        tipsView.setText("进入直播间观看即可领取奖励");
    }

    @Override
    public void initViews() {
        AnimationCreator.createGestureAnimation(guideView);
    }

    @Override
    public void initData() {
    }

    /** Opens the live room in its app; coming back, the server says whether it was watched long enough. */
    @Override
    public void initListeners() {
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(new LiveAdClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new LiveAdCloseListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveOpenState == 1) {
            liveOpenState = 2;
            ApiClient.Holder.INSTANCE.apiService.liveSuccessCheck(RequestParams.buildParams(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new LiveCheckCallback(this));
        }
    }
}
