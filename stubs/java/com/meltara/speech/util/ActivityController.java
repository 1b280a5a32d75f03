/* Stand-in for the voice-read ad SDK's ActivityController, missing from the shipped sources. */
package com.meltara.speech.util;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** Binds an app-info page's download button and progress bar to the ad's download. */
public class ActivityController implements DownloadController.DownloadListener2 {
    public final DownloadController downloadController;
    public final ProgressBar progressBar;
    public final TextView buttonView;
    public final SingleAdDetailResult adDetail;

    public ActivityController(DownloadController downloadController, ProgressBar progressBar, TextView buttonView, SingleAdDetailResult adDetail) {
        this.downloadController = downloadController;
        this.progressBar = progressBar;
        this.buttonView = buttonView;
        this.adDetail = adDetail;
        downloadController.addListener(this);
        buttonView.setOnClickListener(v -> downloadController.start(adDetail, true));
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
        buttonView.setText(String.format("下载中 %d%%", progress));
    }

    @Override
    public void onDownloadFinish() {
        buttonView.setText("安装");
    }
}
