/* Stand-in for the voice-read ad SDK's RewardToastDialog, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/** A short "reward received" notice that closes itself. */
public class RewardToastDialog extends BaseDialog {
    public TextView rewardTextView;
    public CountDownTimer countDownTimer;

    public RewardToastDialog(Activity activity) {
        super(activity, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_reward_toast);
        rewardTextView = findViewById(R.id.xlx_voice_tv_reward_name);
    }

    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }
}
