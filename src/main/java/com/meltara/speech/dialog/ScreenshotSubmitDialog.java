/*
 * Non-cancelable dialog shown while a screenshot is being verified, with a title and two hint
 * lines taken from a ScreenshotWait. The texts appear only after a caller assigns screenshotWait
 * and calls fillData.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotWait;

/**
 * 截图信息提交弹窗
 */
public class ScreenshotSubmitDialog extends BaseDialog {
    public TextView titleView;
    public TextView verifyTitleView;
    public TextView verifyHintView;

    public ScreenshotWait screenshotWait;

    public ScreenshotSubmitDialog(Context context) {
        super(context, R.style.xlx_voice_dialog);

        setContentView(R.layout.xlx_voice_dialog_multipe_reward_screenshot_submit);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViews();
    }

    /**
     * 填充数据
     */
    public final void fillData() {
        if (screenshotWait != null) {
            titleView.setText(screenshotWait.getTitle());
            verifyTitleView.setText(screenshotWait.getTipsOne());
            verifyHintView.setText(screenshotWait.getTipsTwo());
        }
    }

    /**
     * 寻找view
     */
    public final void findViews() {
        titleView = findViewById(R.id.xz_voice_dialog_title);
        verifyTitleView = findViewById(R.id.xlx_voice_tv_verify_title);
        verifyHintView = findViewById(R.id.xlx_voice_tv_verify_hint);
        // At construction screenshotWait is still null, so this call changes no text.
        fillData();
    }

    @Override
    public void show() {
        super.show();
    }
}
