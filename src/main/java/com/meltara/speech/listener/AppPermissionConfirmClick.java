/*
 * Confirms the permission page: gets a download controller for the ad's id, log id and package
 * name, starts a download of the ad detail with the false flag, then finishes the page.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.util.DownloadController;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class AppPermissionConfirmClick extends SafeClickListener {
    public final SpeechVoiceAppPermissionActivity activity;

    @Override
    public void onSafeClick(View v) {
        DownloadController.obtain(
                activity,
                activity.adDetail.adId,
                activity.adDetail.logId,
                activity.adDetail.packageName)
                .download(activity.adDetail, false);
        activity.finish();
    }

    public AppPermissionConfirmClick(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }
}
