/* Stand-in for the voice-read ad SDK's page SpeechVoiceSloganIntroduceActivity, missing from the shipped sources: the
 * voice introduction (pictures and the ad's voice, VoicePlayPage), the first page of most ads. */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltara.speech.image.ImageInfoHolder;
import com.meltara.speech.listener.BaseVoiceActivity;
import com.meltara.speech.navigation.AdNavigationStep;
import com.meltara.speech.navigation.VoicePlayPage;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.volume.VolumeController;
import com.meltara.speech.widget.RecyclerTouchBlocker;

import java.util.Arrays;

public class SpeechVoiceSloganIntroduceActivity extends BaseVoiceActivity {
    public RecyclerView pictureList;
    public TextView countDownView;
    public TextView skipView;
    public TextView adNameView;
    public TextView adContentView;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_slogan_introduce;
    }

    @Override
    public void initData() {
        fetchOverPage();
    }

    @Override
    public void initAdView() {
        pictureList = findViewById(R.id.xlx_voice_rv_picture);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        skipView = findViewById(R.id.xlx_voice_tv_skip);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        adContentView = findViewById(R.id.xlx_voice_tv_ad_content);
        adNameView.setText(adDetail.adName);
        adContentView.setText(adDetail.adContent);
    }

    @Override
    public void initViews() {
        new PagerSnapHelper().attachToRecyclerView(pictureList);
        pictureList.addOnItemTouchListener(new RecyclerTouchBlocker());
    }

    /** Listens to the ad's voice over its pictures, then goes on (AdNavigationStep). */
    @Override
    public void initListeners() {
        voiceTimer.steps = Arrays.asList(
                new VoicePlayPage(this, pictureList, countDownView, skipView, adDetail,
                        new ImageInfoHolder(adDetail.packetImgList), new VolumeController(this), true),
                new AdNavigationStep(this, this, adDetail));
        voiceTimer.next();
    }
}
