/*
 * Non-cancelable dialog shown after screenshot verification fails. Its texts come from a
 * ScreenshotFail. openGuideTip selects the confirm label, shows or hides the close view, and lets
 * confirm open the upload guide. onCloseClick either resets the upload page so the user can pick
 * another picture, or dismisses and finishes the tracked activities. callback must be an
 * UploadPictureCallback, because both paths cast it to reach the upload activity.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.listener.UploadPictureCallback;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotFail;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import java.util.HashMap;

/**
 * 截图验证失败弹窗
 */
public class ScreenshotFailDialog extends BaseDialog {

    public Callback2 callback;
    //是否打开解决办法弹窗
    public boolean openGuideTip;
    public ScreenshotFail screenshotFail;
    public TextView titleView;
    public TextView tipsOneView;
    public TextView tipsTwoView;
    public TextView confirmView;
    public TextView remainCountView;
    public View closeView;
    public ScreenshotVerify screenshotVerify;

    public ScreenshotFailDialog(Context context, ScreenshotFail screenshotVerify, boolean openGuideTip) {
        super(context, R.style.xlx_voice_dialog);

        //此弹窗不允许取消
        this.openGuideTip = openGuideTip;
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The constructor argument is a ScreenshotFail stored in screenshotFail; the
        // screenshotVerify field is not set here. While it stays null, both click handlers take
        // the errorType-1 path.
        this.screenshotFail = screenshotVerify;
        setContentView(R.layout.xlx_voice_dialog_multipe_reward_screenshot_failure);
        // findViews must run before fillData, which writes into the views it finds.
        findViews();
        fillData();
    }

    /**
     * 填充数据
     */
    public final void fillData() {
        // With a null screenshotFail the layout's default texts remain, but the listeners below
        // are still attached.
        if (screenshotFail != null) {
            titleView.setText(screenshotFail.getTitle());
            tipsOneView.setText(screenshotFail.getTipsOne());
            tipsTwoView.setText(screenshotFail.getTipsTwo());
            confirmView.setText(openGuideTip ? screenshotFail.getBtnWithGuide() : screenshotFail.getBtn());
        }

        // The remaining-count view is always hidden in this dialog.
        remainCountView.setVisibility(View.GONE);
        closeView.setVisibility(openGuideTip ? View.VISIBLE : View.INVISIBLE);

        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The guide opens only when openGuideTip is set and there is no verify result or
                // its errorType is 1. Every other case behaves like the close button.
                if (openGuideTip && (screenshotVerify == null || screenshotVerify.getErrorType() == 1)) {
                    //打开帮助弹窗
                    dismiss();
                    if (callback != null) {
                        ((UploadPictureCallback) callback).activity.showUploadGuide(false);
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    // This branch requires openGuideTip, so the value logged here is always "1".
                    params.put("isOpenGuideTip", openGuideTip ? "1" : "0");
                    EventTracker.onEvent("screenshot_verify_error_guide_click", params);
                } else {
                    onCloseClick(ScreenshotFailDialog.this);
                }
            }
        });
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                onCloseClick(ScreenshotFailDialog.this);
            }
        });
    }

    public static void onCloseClick(ScreenshotFailDialog dialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isOpenGuideTip", dialog.openGuideTip ? "1" : "0");
        EventTracker.onEvent("screenshot_verify_error_close_click", params);

        // A null verify or errorType 1 clears the chosen picture path and uri and refreshes the
        // upload view, keeping the upload page open. Any other errorType dismisses the dialog and
        // finishes the tracked activities.
        if (dialog.screenshotVerify == null || dialog.screenshotVerify.getErrorType() == 1) {
            if (dialog.callback != null) {
                //清空已选图片并刷新上传页
                SpeechVoiceUploadPictureActivity activity = ((UploadPictureCallback) dialog.callback).activity;
                activity.picturePath = null;
                activity.pictureUri = null;
                activity.refreshUploadView();
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
            AdActivityManager.Holder.INSTANCE.finishAllActivity();
        }
    }

    /**
     * 寻找view
     */
    public final void findViews() {
        titleView = findViewById(R.id.xz_voice_dialog_title);
        tipsOneView = findViewById(R.id.xlx_voice_tv_tips_one);
        tipsTwoView = findViewById(R.id.xlx_voice_tv_tips_two);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        remainCountView = findViewById(R.id.xlx_voice_tv_remain_count);
        closeView = findViewById(R.id.xlx_voice_iv_close);
    }

    /**
     * Callback2 has no methods; code reaches the upload activity by casting to
     * UploadPictureCallback.
     */
    public interface Callback2 {
    }
}
