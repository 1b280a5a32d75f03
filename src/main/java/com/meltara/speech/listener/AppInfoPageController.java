/*
 * ActivityController subclass for the app info page: the parent receives the download controller,
 * progress bar, button view and ad detail, and this class also keeps the app info activity it was
 * created for.
 */
package com.meltara.speech.listener;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.util.ActivityController;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

public class AppInfoPageController extends ActivityController {

    public final SpeechVoiceAppInfoActivity activity;

    public AppInfoPageController(SpeechVoiceAppInfoActivity activity, DownloadController downloadController, ProgressBar progressBar, TextView buttonView, SingleAdDetailResult adDetail) {
        super(downloadController, progressBar, buttonView, adDetail);
        this.activity = activity;
    }


}
