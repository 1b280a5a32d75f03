/*
 * Stores the fetched over-page result on the popup landing screen and copies it into the screen's
 * intent under "over_page_data". It then asks the screen to bind it.
 */
package com.meltara.speech.listener;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class OverPageCallback2 extends ApiCallback {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public OverPageCallback2(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        OverPageResult data = (OverPageResult) o;
        // Once this field is set, DownloadStateListener uses this result's button message instead
        // of its fixed labels.
        activity.overPageResult = data;
        // 绑定数据
        activity.getIntent().putExtra("over_page_data", activity.overPageResult);
        activity.bindOverPage();
    }
}
