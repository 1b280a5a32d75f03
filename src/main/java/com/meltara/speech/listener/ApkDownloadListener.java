/*
 * Handles WebView download requests by saving each file under the app's external Downloads
 * directory, at a path built from the URL. If that file already exists, the shared ApkChecker
 * decides whether to report a download in progress or install the finished file. Otherwise the
 * activity is flagged as having a download started from the web page, and a DownloadInfo built
 * from the activity's ad details is passed to its download controller.
 */
package com.meltara.speech.listener;

import android.os.Environment;
import android.webkit.DownloadListener;

import com.meltara.speech.util.ApkChecker;
import com.meltara.speech.util.ApkInstaller;
import com.meltara.speech.util.FileNameUtils;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.io.File;

public class ApkDownloadListener implements DownloadListener {
    public final SpeechWebLocationActivity activity;
    public final ApkChecker apkChecker;

    public ApkDownloadListener(SpeechWebLocationActivity activity, ApkChecker apkChecker) {
        this.activity = activity;
        this.apkChecker = apkChecker;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The name comes only from the URL plus ".apk", so repeated requests for the same URL
        // resolve to the same path, which is what lets the exists check below find an earlier
        // download.
        String dest = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + FileNameUtils.getFileNameFromUrl(url) + ".apk";
        // An existing file that is neither still downloading nor ready falls through and is
        // downloaded again to the same path.
        if (new File(dest).exists()) {
            if (apkChecker.isDownloading(dest)) {
                ToastUtils.showText("正在下载中...");
                return;
            }
            if (apkChecker.isApkReady(dest)) {
                ApkInstaller.install(activity, dest);
                return;
            }
        }
        // Set before the download starts so WebInstallCallback.onDownloadFinish can tell this
        // download was triggered from the web page.
        SpeechWebLocationActivity.setWebDownloadStarted(activity, true);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setSavePath(dest);
        downloadInfo.setTitle(activity.adDetail.adName);
        downloadInfo.setDescription(activity.adDetail.adContent);
        downloadInfo.setLogId(activity.adDetail.logId);
        downloadInfo.setTagId(activity.adDetail.tagId);
        activity.downloadController.startDownload(downloadInfo);
        ToastUtils.showToast("开始下载...", false);
    }
}
