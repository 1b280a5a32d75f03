/* Stand-in for the voice-read ad SDK's page SpeechVoiceMultipleRewardInflationEnterActivity, missing from the shipped sources: the
 * entry to an experience task with an inflated reward (its voice, the reward growing, go / give up / quit). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.listener.ExperienceInfoCallback;
import com.meltara.speech.listener.MultipleRewardAnimListener;
import com.meltara.speech.listener.RewardEnterGiveUpClickListener;
import com.meltara.speech.listener.RewardEnterPageClickListener;
import com.meltara.speech.listener.RewardEnterQuitClickListener;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;
import java.util.Map;

public class SpeechVoiceMultipleRewardInflationEnterActivity extends BaseSpeechActivity {
    public IAdData adDetail;
    public Parcelable extraData;
    public ExperienceAdvertPageInfo advertPageInfo;
    public IAudioStrategy audioPlayer;
    public AudioScheduler audioScheduler = new AudioScheduler();
    public AdReward inflationReward;
    public boolean noReadingReward;
    public boolean showRewardAnimation = true;
    public View actionButton;
    public View closeView;
    public View giveUpView;
    public View rewardLayout;
    public View rewardContentView;
    public View rewardActionView;
    public TextView enterTipText;
    public TextView rewardCountView;

    /** Into the experience task with the inflated reward. */
    public static void startExperience(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardLandingActivity.class);
        intent.putExtra("data", activity.extraData);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_enter);
        extraData = getIntent().getParcelableExtra("data");
        adDetail = (IAdData) extraData;
        noReadingReward = adDetail instanceof SingleAdDetailResult && ((SingleAdDetailResult) adDetail).readingNoReward == 1;
        float icpm = adDetail instanceof SingleAdDetailResult ? ((SingleAdDetailResult) adDetail).icpmOne : 0;
        inflationReward = RewardConverter.getReward(null, icpm + adDetail.getIncreaseRewardConfig().getIncreaseIcpm(), 2, true);
        audioPlayer = AudioPlayManager.getAudioStrategy();
        audioPlayer.init(this);
        actionButton = findViewById(R.id.xlx_voice_tv_confirm);
        giveUpView = findViewById(R.id.xlx_voice_tv_give_up);
        closeView = findViewById(R.id.xlx_voice_iv_close);
        rewardLayout = findViewById(R.id.xlx_voice_layout_reward);
        rewardContentView = findViewById(R.id.xlx_voice_layout_reward_content);
        rewardActionView = findViewById(R.id.xlx_voice_layout_reward_action);
        enterTipText = findViewById(R.id.xlx_voice_tv_tip);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(adDetail.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_name)).setText(inflationReward.getRewardName());
        rewardCountView.setText(getBaseReward().getFormatRewardCount());
        actionButton.setOnClickListener(new RewardEnterPageClickListener(this));
        giveUpView.setOnClickListener(new RewardEnterGiveUpClickListener(this));
        closeView.setOnClickListener(new RewardEnterQuitClickListener(this));
        Map<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.getLogId());
        params.put("tagId", adDetail.getTagId());
        ApiClient.Holder.INSTANCE.apiService.experienceAdvertPage(RequestParams.buildParams(params)).enqueue(new ExperienceInfoCallback(this));
        ObjectAnimator fade = ObjectAnimator.ofFloat(rewardLayout, "alpha", 0f, 1f);
        fade.addListener(new MultipleRewardAnimListener(this));
        fade.start();
    }

    /** The reward before inflation. */
    public AdReward getBaseReward() {
        float icpm = adDetail instanceof SingleAdDetailResult ? ((SingleAdDetailResult) adDetail).icpmOne : 0;
        return RewardConverter.getReward(null, icpm, 2, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioScheduler.cancel();
        audioPlayer.release(this);
    }

    /** Runs a step after the page's sound, after a delay. */
    public static class AudioScheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void schedule(IAudioStrategy audio, long delay, Runnable task) {
            handler.postDelayed(task, delay);
        }

        public void cancel() {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
