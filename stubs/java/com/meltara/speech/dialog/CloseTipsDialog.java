/* Stand-in for the voice-read ad SDK's CloseTipsDialog, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/** Asks a user leaving the experience task whether to give the reward up (next / close, give up / continue). */
public class CloseTipsDialog extends BaseDialog {
    public TextView tipsView;
    public View.OnClickListener nextClickListener;
    public View.OnClickListener closeClickListener;
    public View.OnClickListener onGiveUpClickListener;
    public View.OnClickListener onContinueClickListener;

    public CloseTipsDialog(Activity activity, String rewardText) {
        super(activity, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_close_tips);
        setCancelable(false);
        tipsView = findViewById(R.id.xlx_voice_tv_content);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText("确定放弃" + rewardText + "吗？");
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(v -> {
            dismiss();
            click(onContinueClickListener != null ? onContinueClickListener : nextClickListener, v);
        });
        findViewById(R.id.xlx_voice_tv_cancel).setOnClickListener(v -> {
            dismiss();
            click(onGiveUpClickListener != null ? onGiveUpClickListener : closeClickListener, v);
        });
    }

    private static void click(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
