/* Stand-in for the voice-read ad SDK's page SpeechVoiceMultipleRewardReservedActivity, missing from the shipped sources: the
 * reservation task of an experience ad (reserve the app, then the reward). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.dialog.ReservedCompleteDialog;
import com.meltara.speech.listener.ReservedProceedClickListener;
import com.meltara.speech.listener.ReservedQuitClickListener;
import com.meltara.speech.listener.ReservedRetainClickListener;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;

public class SpeechVoiceMultipleRewardReservedActivity extends BaseSpeechActivity {
    public IAdData adDetail;
    public boolean reported;

    public static void setReported(SpeechVoiceMultipleRewardReservedActivity activity, boolean reported) {
        activity.reported = reported;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_enter);
        adDetail = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(adDetail.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_tip)).setText("预约成功后即可领取奖励");
        ((TextView) findViewById(R.id.xlx_voice_tv_confirm)).setText("立即预约");
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ReservedProceedClickListener(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new ReservedQuitClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ReservedRetainClickListener(this));
    }

    /** Reserves: the completion notice counts down, then the ad ends. */
    public void proceed(int from) {
        MultipleRewardAdResult result = new MultipleRewardAdResult();
        ReservedCompleteDialog dialog = new ReservedCompleteDialog(this, result);
        dialog.show();
        dialog.startCountdown(3);
    }

    /** Leaves the reservation: quitting ends the ad, else the page just closes. */
    public void finishReserved(boolean quit) {
        if (quit) {
            AdActivityManager.Holder.INSTANCE.finishAll();
        } else {
            finish();
        }
    }
}
