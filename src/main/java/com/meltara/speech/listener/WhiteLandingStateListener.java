/*
 * Maps the download states of the white landing page to the text on its download button and to the
 * alpha of its progress mask.
 */
package com.meltara.speech.listener;

import android.os.Build;

import com.meltara.speech.util.DownloadController;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.widget.ViewMaskHelper;

public class WhiteLandingStateListener implements DownloadController.DownloadListener2 {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WhiteLandingStateListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaused() {
        activity.downloadTextView.setText("继续");
    }

    @Override
    public void onReset() {
        ViewMaskHelper.removeMask(activity.downloadMaskView);
        // A reset removes the mask and restores the button label, which is the over-page button
        // message when one exists or a fixed install label otherwise.
        activity.downloadTextView.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onProgress(int progress) {
        // Example: progress 42 shows "(42%)" at the end of the label, because %% prints a literal
        // percent sign.
        activity.downloadTextView.setText(String.format("正在加速下载中(%d%%)", progress));
        // The mask alpha is updated only on API 23 and above; on older versions only the text
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewMaskHelper.setMaskAlpha(activity.downloadMaskView, progress);
        }
    }

    @Override
    public void onInstalled(String str) {
        // After installation the button shows the over-page button message, or a fixed open label
        // when there is no over page.
        activity.downloadTextView.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }
}
