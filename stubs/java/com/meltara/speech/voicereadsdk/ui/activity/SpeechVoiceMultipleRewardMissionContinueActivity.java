/* Stand-in for the voice-read ad SDK's page SpeechVoiceMultipleRewardMissionContinueActivity, missing from the shipped sources: the
 * "continue the task?" page of an experience task left unfinished. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.listener.ContinueRewardClickListener;
import com.meltara.speech.listener.GiveUpClickListener;
import com.meltara.speech.listener.MissionContinueClickListener;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

public class SpeechVoiceMultipleRewardMissionContinueActivity extends BaseSpeechActivity {
    public IAdData adDetail;
    public IAdData missionInfo;
    public ExperienceAdvertPageInfo advertPageInfo;
    public AdReward reward;
    public AdReward rewardResult;
    public IAudioStrategy audioStrategy;

    /** Back into the experience task. */
    public static void continueExperience(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardLandingActivity.class);
        intent.putExtra("data", activity.adDetail);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void closePage(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        AdActivityManager.Holder.INSTANCE.finishAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_mission_continue);
        adDetail = getIntent().getParcelableExtra("data");
        missionInfo = adDetail;
        advertPageInfo = getIntent().getParcelableExtra("EXTRA_ADVERT_PAGE_INFO");
        float icpm = adDetail instanceof SingleAdDetailResult ? ((SingleAdDetailResult) adDetail).icpmOne : 0;
        reward = RewardConverter.getReward(null, icpm, 2, true);
        rewardResult = reward;
        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText("继续体验即可领取奖励");
        ((TextView) findViewById(R.id.xlx_vice_tv_ad_name)).setText(adDetail.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(reward.getRewardInfo());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ContinueRewardClickListener(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new GiveUpClickListener(this));
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(new MissionContinueClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioStrategy.release(this);
    }
}
