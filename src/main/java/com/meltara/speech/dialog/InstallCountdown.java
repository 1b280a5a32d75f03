/*
 * Countdown tied to an InstallTipDialog that shows the seconds left on the confirm button. When
 * the countdown ends, it restores the button label and the back button.
 */
package com.meltara.speech.dialog;

import android.view.View;

public class InstallCountdown extends InstallTipDialog.BaseCountdown {

    public final InstallTipDialog dialog;

    public InstallCountdown(InstallTipDialog dialog, long millisInFuture, long countDownInterval) {
        dialog.super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onCountdownEnd(boolean dismiss) {
        dialog.countDownTimer = null;
        dialog.backView.setVisibility(View.VISIBLE);
        dialog.confirmView.setText("去安装");
        // dismiss is true when a tap or a dismissal cut the countdown short, so only natural
        // expiry fires the confirm listener.
        if (!dismiss && dialog.confirmClickListener != null) {
            dialog.confirmClickListener.onClick(dialog, dialog.confirmView.getId());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adds one so the label never shows 0; e.g. 2400 ms left gives 2 + 1 = 3.
        dialog.confirmView.setText(String.format(dialog.buttonTextFormat, (millisUntilFinished / 1000) + 1));
    }
}
