/*
 * Reminder dialog built from a ReduceDurationConfig, with an HTML title and two tips. It cannot be
 * cancelled, has a heavy dim and a scale animation, and dismisses itself after the configured
 * number of seconds once started. If the owning activity is not started, show() queues the display
 * in the activity's pendingRunnables instead of showing at once.
 */
package com.meltara.speech.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ReduceDurationConfig;

public class ReduceDurationDialog extends BaseDialog {

    public final ReduceDurationConfig config;

    public BaseSpeechActivity owner;

    @Override
    public void show() {
        // isStarted and pendingRunnables belong to the activity; the activity is expected to run
        // the queued runnables once it starts.
        if (owner.isStarted) {
            super.show();
        } else {
            owner.pendingRunnables.add(new Runnable() {
                @Override
                public void run() {
                    // shows directly, without checking the started state again
                    ReduceDurationDialog.super.show();
                }
            });
        }
    }

    public ReduceDurationDialog(BaseSpeechActivity activity, ReduceDurationConfig config) {
        super(activity, R.style.xlx_voice_dialog);
        this.owner = activity;
        this.config = config;
        // A dim of 0.85 darkens most of the screen behind the dialog.
        getWindow().setDimAmount(0.85f);

        setContentView(R.layout.xlx_voice_dialog_multipe_reward_reduce_duration);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        getWindow().setWindowAnimations(R.style.xlx_voice_scale_animation);

        TextView titleView = findViewById(R.id.xlx_voice_tv_title);
        TextView tip1View = findViewById(R.id.xlx_voice_tv_tip1);
        TextView tip2View = findViewById(R.id.xlx_voice_tv_tip2);

        titleView.setText(Html.fromHtml(config.getRemindDialogTitle()));
        tip1View.setText(config.getRemindDialogTip1());
        tip2View.setText(config.getRemindDialogTip2());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start schedules a new dismissal. For example, a duration of 2.5 becomes 2500 ms.
        // The time is cast to long after multiplying, so fractional seconds keep millisecond
        // precision.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, (long) (config.getRemindDialogShowDuration() * 1000F));
    }
}
