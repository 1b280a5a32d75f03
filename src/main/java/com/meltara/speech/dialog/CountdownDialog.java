/*
 * Base dialog with an optional one-second countdown. startCountdown starts at most one timer and
 * forwards each tick to onTick2. When the timer finishes, onCountdownEnd runs, which by default
 * dismisses the dialog and finishes all tracked ad activities. dismiss always cancels a running
 * timer, so no tick or finish callback arrives after the dialog is closed.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import com.meltara.speech.util.AdActivityManager;

public abstract class CountdownDialog extends BaseDialog {

    public CountDownTimer countDownTimer;

    public CountdownDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Does nothing when seconds is zero or negative, or while a timer is running. For example, 5
     * seconds gives a 5000 ms timer with ticks about every 1000 ms.
     */
    public void startCountdown(int seconds) {
        if (seconds > 0 && countDownTimer == null) {
            onCountdownStart();
            countDownTimer = new CountDownTimer(1000L * seconds, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onTick2(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    onCountdownEnd();
                    // The default onCountdownEnd has already cleared the timer through dismiss;
                    // clearing it here as well covers subclasses that override onCountdownEnd
                    // without dismissing.
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }

    public void onCountdownStart() {}

    public abstract void onTick2(long millisUntilFinished);

    public void onCountdownEnd() {
        dismissAndReport();
    }

    public void dismissAndReport() {
        dismiss();
        AdActivityManager.Holder.INSTANCE.finishAll();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
