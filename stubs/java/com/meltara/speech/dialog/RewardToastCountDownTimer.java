/* Stand-in for the voice-read ad SDK's RewardToastCountDownTimer, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.os.CountDownTimer;

public class RewardToastCountDownTimer extends CountDownTimer {
    public final RewardToastDialog dialog;

    public RewardToastCountDownTimer(RewardToastDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        dialog.countDownTimer = null;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
