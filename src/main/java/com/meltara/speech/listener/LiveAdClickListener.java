/*
 * Click handler for a live-stream ad. It tracks the click, uploads the ad's app info once per
 * activity and opens the live link through an implicit intent. If launching fails, it shows the
 * ad's not-installed tip and opens the app market for the first listed package.
 */
package com.meltara.speech.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.request.TrackApi;
import com.meltara.speech.util.MarketUtils;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import java.util.List;

public class LiveAdClickListener extends SafeClickListener {

    public final SpeechVoiceLiveAdActivity activity;

    public LiveAdClickListener(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        EventTracker.track("liv_ad_click");
        // The flag is set through the static setter right after the upload, so repeated clicks on
        // the same page upload only once.
        if (!activity.appInfoUploaded) {
            BaseAppInfo baseAppInfo = new BaseAppInfo();
            baseAppInfo.setAdId(activity.adDetail.adId);
            baseAppInfo.setLogId(activity.adDetail.logId);
            baseAppInfo.setTagId(activity.adDetail.tagId);
            baseAppInfo.setFromPage("3");
            TrackApi.uploadAppInfo(baseAppInfo);
            SpeechVoiceLiveAdActivity.setAppInfoUploaded(activity, true);
        }

        // 打开直播链接
        try {
            // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(activity.adDetail.advertLive.getLiveLink()));
            activity.startActivity(intent);
            // The open state is set only when startActivity returns without throwing.
            activity.liveOpenState = 1;
        } catch (Throwable e) {
            // This handler catches any Throwable, which includes the ActivityNotFoundException
            // that startActivity throws when no app handles the link.
            ToastUtils.showToast(activity.adDetail.advertLive.getUnInstallTips());
            List<String> packageNames = activity.adDetail.advertLive.getPackageNames();
            // A null or empty package list skips the market and leaves only the toast.
            if (packageNames != null && packageNames.size() > 0) {
                MarketUtils.openAppMarket(activity, packageNames.get(0));
            }
        }
    }

}
