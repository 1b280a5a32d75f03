/*
 * Stores a fetched over-page result on the white landing activity and binds it into the views. It
 * also puts the result into the intent so that later reads of the intent see it.
 */
package com.meltara.speech.listener;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

public class OverPageCallback extends ApiCallback {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public OverPageCallback(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        OverPageResult result = (OverPageResult) obj;
        activity.overPageResult = result;
        // The result is written under "over_page_data", which is a different key from the
        // "EXTRA_OVER_PAGE" that BaseVoiceActivity reads.
        activity.getIntent().putExtra("over_page_data", result);
        activity.bindOverPage();
    }

}
