/*
 * Writes a fetched page config into BaseVoiceActivity's field and, when both are present, into the
 * StepChain state.
 */
package com.meltara.speech.listener;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

public class PageConfigCallback extends ApiCallback {

    public final BaseVoiceActivity activity;

    public PageConfigCallback(BaseVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        PageConfig pageConfig = (PageConfig) obj;
        activity.pageConfig = pageConfig;

        // A null result still overwrites the activity field but leaves the chain's existing config
        // in place.
        if (activity.voiceTimer != null && pageConfig != null) {
            activity.voiceTimer.state.pageConfig = activity.pageConfig;
        }
    }

}
