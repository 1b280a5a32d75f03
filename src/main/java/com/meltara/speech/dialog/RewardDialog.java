/*
 * Non-cancellable reward dialog that opens with a scale window animation over a 0.8 dim and keeps
 * a success image rotating while it is shown. The constructor inflates the layout, looks up the
 * views and styles the window. onCreate starts the endless rotation, and dismiss stops it.
 */
package com.meltara.speech.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

public class RewardDialog extends BaseDialog {

    public View iconView;
    public View successAnimView;
    public TextView nameView;
    public ImageView titleView;

    public RewardDialog(Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setContentView(R.layout.xlx_voice_dialog_voice_reward);
        iconView = findViewById(R.id.xlx_voice_iv_reward_icon);
        successAnimView = findViewById(R.id.xlx_voice_iv_success_anim);
        nameView = findViewById(R.id.xlx_voice_tv_reward_name);
        titleView = findViewById(R.id.xlx_voice_iv_title);

        Window window = getWindow();
        window.setWindowAnimations(R.style.xlx_voice_scale_animation);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.8f;
        window.setAttributes(attributes);
    }

    public ObjectAnimator rotateAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One full turn every 5000 ms at constant speed, repeating forever, so the rotation keeps
        // running until it is cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(successAnimView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops the infinite repeat. Clearing the field plus the null check make a
        // second dismiss call do nothing further.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
