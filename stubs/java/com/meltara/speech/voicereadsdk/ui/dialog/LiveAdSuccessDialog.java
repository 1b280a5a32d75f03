/* Stand-in for the voice-read ad SDK's page LiveAdSuccessDialog, missing from the shipped sources: the
 * live ad's success notice (a dialog-styled page); tapping it ends the ad. */
package com.meltara.speech.voicereadsdk.ui.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

public class LiveAdSuccessDialog extends BaseSpeechActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_dialog_reward_toast);
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        TextView reward = findViewById(R.id.xlx_voice_tv_reward_name);
        reward.setText("恭喜获得" + RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, 1, adDetail.isMultipleReward()).getRewardInfo());
        reward.setOnClickListener(v -> AdActivityManager.Holder.INSTANCE.finishAll());
    }

    @Override
    public void onBackPressed() {
        AdActivityManager.Holder.INSTANCE.finishAll();
    }
}
