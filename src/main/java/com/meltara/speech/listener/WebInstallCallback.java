/*
 * Reports the progress of the activity's ad app download and install back to the web page.
 * Progress and finish send a download_result event carrying the ad name, package name, percentage
 * and a done flag; finish always reports "100" with done set. Install results call the page's
 * install_result function with the message.
 */
package com.meltara.speech.listener;

import android.text.TextUtils;

import com.meltara.speech.util.DownloadController;
import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebInstallCallback implements DownloadController.DownloadListener2 {

    public final SpeechWebLocationActivity activity;

    public WebInstallCallback(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadProgress(int progress) {
        SpeechWebLocationActivity.sendJsEvent(activity, "download_result",
                new WebDownloadInfoBean(activity.adDetail.adName, activity.adDetail.packageName, String.valueOf(progress), false));
    }

    @Override
    public void onDownloadFinish() {
        SpeechWebLocationActivity.sendJsEvent(activity, "download_result",
                new WebDownloadInfoBean(activity.adDetail.adName, activity.adDetail.packageName, "100", true));

        // 下载类广告由网页触发下载完成后，回退到网页的第一页
        if (TextUtils.equals(activity.adDetail.advertType, "3")
                && activity.webDownloadStarted) {
            while (activity.webView.canGoBack()) {
                activity.webView.goBack();
            }
            SpeechWebLocationActivity.setWebDownloadStarted(activity, false);
        }
    }

    @Override
    public void onInstallStart() {
    }

    @Override
    public void onInstallResult(String msg) {
        // The message is wrapped in double quotes so the JavaScript function receives it as a
        // string literal.
        activity.evaluateJs("install_result", String.format("\"%s\"", msg));
    }
}
