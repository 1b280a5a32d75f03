/* Stand-in for the voice-read ad SDK's page SpeechVoiceVideoFullActivity, missing from the shipped sources: the
 * video introduction (show type 2). */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.view.TextureView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltara.speech.listener.BaseVoiceActivity;
import com.meltara.speech.navigation.AdNavigationStep;
import com.meltara.speech.video.VideoPagePresenter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import java.util.Arrays;

public class SpeechVoiceVideoFullActivity extends BaseVoiceActivity {
    public TextureView playerView;
    public AspectRatioFrameLayout ratioFrame;
    public TextView countDownView;
    public TextView skipView;
    public CheckBox muteView;
    public IVideoPlayer videoPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_video_introduce;
    }

    @Override
    public void initData() {
        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
    }

    @Override
    public void initAdView() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        skipView = findViewById(R.id.xlx_voice_tv_skip);
        muteView = findViewById(R.id.xlx_voice_cb_mute);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
    }

    @Override
    public void initViews() {
        videoPlayer.setVideoTextureView(playerView);
        videoPlayer.attachRatioFrameLayout(ratioFrame);
        videoPlayer.setMediaUrl(adDetail.advertVideoIntroduce.getVideoUrl());
    }

    /** 1 full screen, 2 half screen (the page type the events report). */
    public int getPageType() {
        return 1;
    }

    /** Watches the ad's video (VideoPagePresenter), then goes on (AdNavigationStep). */
    @Override
    public void initListeners() {
        voiceTimer.steps = Arrays.asList(
                new VideoPagePresenter(this, adDetail, countDownView, skipView, muteView, "秒后领取奖励", "领取奖励",
                        adDetail.playFirstShowClose, adDetail.playFirstShowCloseTime, videoPlayer, getPageType()),
                new AdNavigationStep(this, this, adDetail));
        voiceTimer.next();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }
}
