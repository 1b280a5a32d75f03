/*
 * Shows a dialog that cannot be cancelled, confirming a completed reservation for an ad result.
 * The constructor loads the layout, finds the views, starts an endless spin on the success image,
 * fills in the icon, title and tip text, and sets the confirm button to call dismissAndReport.
 * onCreate logs a page-view event. show restarts the spin if it is stopped and stretches the
 * window to full width, and dismiss cancels the spin.
 */
package com.meltara.speech.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCircleBorderImageView;

public class ReservedCompleteDialog extends CountdownDialog {

    public MultipleRewardAdResult adResult;

    public Context context;

    public ImageView successAnimView;
    public TextView confirmView;
    public TextView introduceView;
    public TextView rewardView;
    public TextView adNameView;
    public XlxVoiceCircleBorderImageView adIconView;

    private ObjectAnimator animator;

    /**
     * The views are only assigned in initViews, so this must run after it or it will hit null
     * fields.
     */
    public final void bindAdInfo() {
        ImageLoader.getInstance().loadImage(context, adResult.getIconUrl(), adIconView);
        adNameView.setText(adResult.getAdTitle());
        introduceView.setText(adResult.getTipsThree());
    }

    public ReservedCompleteDialog(Context context, MultipleRewardAdResult adResult) {
        super(context, R.style.xlx_voice_dialog);
        this.context = context;

        // The layout must be set before initViews, because findViewById searches this content.
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_reserved_complete);
        this.adResult = adResult;

        initViews();
        bindAdInfo();

        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismissAndReport();
            }
        });
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Rounds the remaining milliseconds to whole seconds, so 2400 ms shows "(2)" and 2500 ms
        // shows "(3)".
        confirmView.setText(adResult.getBtnText() + "(" + Math.round(millisUntilFinished / 1000f) + ")");
    }

    public final void initViews() {
        setCancelable(false);

        successAnimView = findViewById(R.id.xlx_voice_iv_success_anim);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        introduceView = findViewById(R.id.xlx_voice_tv_introduce);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        adNameView = findViewById(R.id.xlx_voice_ad_name);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);


        // One full turn every 5000 ms at linear speed, repeated without end, gives a steady spin.
        animator = ObjectAnimator.ofFloat(successAnimView, "rotation", 0f, 360f);
        animator.setDuration(5000);
        animator.setRepeatCount(Animation.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.track("preservecomplete_page_view");
    }

    public void show() {
        try {
            super.show();
            // dismiss cancels the animator, so a dialog shown again after dismissal needs the spin
            // restarted here.
            if (!animator.isStarted()) {
                animator.start();
            }
            WindowManager.LayoutParams params =
                    getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(
                    params);
        } catch (Throwable t) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops the infinite animation so it does not keep running after the dialog is
        // gone.
        animator.cancel();
    }

}
