/* Stand-in for the voice-read ad SDK's AdActionHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class AdActionHelper {
    /** The fuzzy landing page's button: starts (or installs) the ad's download. */
    public static void handleAdClick(Activity activity, SingleAdDetailResult adDetail, View actionButton, DownloadController downloadHelper) {
        EventTracker.track("landing_download_click");
        if (downloadHelper.isDownloading()) {
            ToastUtils.showText("正在下载中...");
            return;
        }
        downloadHelper.start(adDetail, true);
    }
}
