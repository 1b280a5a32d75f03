/*
 * Mirrors download state changes onto the popup landing screen's download button. Progress, pause,
 * reset and installed events each rewrite the button. Reset and installed use the over-page
 * result's button message, falling back to fixed labels while that result has not arrived.
 */
package com.meltara.speech.listener;

import com.meltara.speech.util.DownloadController.DownloadListener2;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class DownloadStateListener implements DownloadListener2 {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public DownloadStateListener(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        // The first progress event stops and discards any running button animation. Nulling the
        // field makes later progress events skip this block.
        if (activity.buttonAnimation != null) {
            activity.buttonAnimation.dispose();
            activity.buttonAnimation = null;
        }
        activity.downloadButton.setProgress(progress);
    }

    @Override
    public void onPaused() {
        activity.downloadButton.setPause("继续");
    }

    @Override
    public void onReset() {
        activity.downloadButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onInstalled(String apkLogId) {
        activity.downloadButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }
}
