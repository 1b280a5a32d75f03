/* Stand-in for the voice-read ad SDK's page SpeechVoiceMultipleRewardSingleEnterActivity, missing from the shipped sources: the
 * entry to an experience task without a reading reward (go to the task, or quit). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.meltara.speech.listener.EnterExperienceClick;
import com.meltara.speech.listener.ExperienceAskQuitClick;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

public class SpeechVoiceMultipleRewardSingleEnterActivity extends BaseSpeechActivity {
    public IAdData adData;
    public ExperienceAdvertPageInfo advertPageInfo;
    public long expandExpiredTime = -1L;
    public IAudioStrategy voicePlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_enter);
        adData = getIntent().getParcelableExtra("data");
        advertPageInfo = getIntent().getParcelableExtra("EXTRA_ADVERT_PAGE_INFO");
        if (adData.isExpand()) {
            expandExpiredTime = SystemClock.elapsedRealtime() + adData.getIncreaseRewardConfig().getExpiredCountdown() * 1000L;
        }
        voicePlayer = AudioPlayManager.getAudioStrategy();
        voicePlayer.init(this);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(adData.getAdName());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new EnterExperienceClick(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ExperienceAskQuitClick(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new ExperienceAskQuitClick(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voicePlayer.release(this);
    }
}
