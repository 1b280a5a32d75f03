/*
 * Non-cancellable, full-width dialog that shows an install hint, a title and a picture from an
 * InstallTips bean, with confirm and back buttons. startCountdown shows the dialog, hides the back
 * button and runs an InstallCountdown that relabels confirm every second. A confirm tap or a
 * dismissal ends the countdown early, while natural expiry calls the confirm listener itself. Page
 * views and clicks are reported through EventTracker.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.InstallTips;

public class InstallTipDialog extends BaseDialog {

    /**
     * Set only by startCountdown and cleared whenever the countdown ends, so a later tap or
     * dismissal does not end it again.
     */
    public BaseCountdown countDownTimer;
    public ImageView backView;
    public TextView taskView;
    public InstallTips installTips;
    public ImageView pictureView;
    public DialogInterface.OnClickListener confirmClickListener;
    public TextView confirmView;
    public TextView titleView;
    /**
     * The %d receives the seconds left. bindData replaces this with the bean's button text plus
     * the same seconds suffix.
     */
    public String buttonTextFormat = "去安装（%ds）";

    public InstallTipDialog(Context context, InstallTips installTips) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.installTips = installTips;
        setContentView(R.layout.xlx_voice_dialog_start_install_hint);
        initViews();
        // initViews must run first because bindData writes into the views it looks up.
        bindData();
    }

    public final void bindData() {
        taskView.setText(installTips.getInstallTip());
        titleView.setText(installTips.getTitle());
        ImageLoader.getInstance().loadImage(getContext(), installTips.getInstallTipPic(), pictureView);
        this.buttonTextFormat = installTips.getButton()+"（%ds）";
    }

    public final void initViews() {
        pictureView = findViewById(R.id.xlx_voice_iv_picture);
        taskView = findViewById(R.id.xlx_voice_tv_task);
        titleView = findViewById(R.id.xz_voice_dialog_title);
        backView = findViewById(R.id.xlx_voice_iv_back);
        backView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("experience_install_dialog_quit_click");
                dismiss();
            }
        });
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("experience_install_dialog_page_click");
                // A tap mid-countdown cancels the timer and ends it with dismiss true. This
                // restores the label and the back button without the countdown firing the
                // listener, which is then called once below.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onCountdownEnd(true);
                    countDownTimer = null;
                }

                if (confirmClickListener != null) {
                    confirmClickListener.onClick(InstallTipDialog.this, v.getId());
                }
            }
        });
    }

    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Same early-end path as a confirm tap, so no tick or finish callback runs after the
        // dialog closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onCountdownEnd(true);
            countDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.track("experience_install_dialog_page_view");
    }

    /**
     * onFinish is final and maps natural expiry to onCountdownEnd(false). Early endings call
     * cancel and then onCountdownEnd(true) directly.
     */
    public abstract class BaseCountdown extends CountDownTimer {
        public BaseCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        public abstract void onCountdownEnd(boolean dismiss);
        @Override
        public final void onFinish() {
            onCountdownEnd(false);
        }
    }

    public void startCountdown() {
        show();
        backView.setVisibility(View.INVISIBLE);
        // getWaitSecond is in seconds; e.g. 5 gives a 5000 ms countdown that ticks every 1000 ms.
        // show() runs first so the views are on screen before the first tick.
        countDownTimer = new InstallCountdown(this, installTips.getWaitSecond()*1000L, 1000L);
        countDownTimer.start();
    }
}
