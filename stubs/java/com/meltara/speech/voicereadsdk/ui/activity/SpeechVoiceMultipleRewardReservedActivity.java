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
import com.meltara.speech.util.JsonUtil;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechVoiceMultipleRewardReservedActivity extends BaseSpeechActivity {
    public IAdData adDetail;
    public boolean reported;

    /** The server took the reservation: the task is done and the app verifies its reward. */
    public static void setReported(SpeechVoiceMultipleRewardReservedActivity activity, boolean reported) {
        activity.reported = reported;
        VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
        if (reported && listener != null && activity.adDetail instanceof SingleAdDetailResult) {
            SingleAdDetailResult detail = (SingleAdDetailResult) activity.adDetail;
            listener.onRewardVerify(detail.logId, detail.icpmOne, 2, true);
        }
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
        Map<String, Object> shown = new HashMap<>();
        shown.put("iconUrl", adDetail instanceof SingleAdDetailResult ? ((SingleAdDetailResult) adDetail).iconUrl : "");
        shown.put("adTitle", adDetail.getAdName());
        shown.put("tipsThree", "预约成功，上线后将第一时间通知您");
        shown.put("btnText", "我知道了");
        MultipleRewardAdResult result = JsonUtil.gson.fromJson(JsonUtil.gson.toJson(shown), MultipleRewardAdResult.class);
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
