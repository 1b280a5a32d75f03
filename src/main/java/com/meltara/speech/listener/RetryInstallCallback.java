/*
 * Stores a fetched retry-install result on the activity and passes it to handleRetryInstall, the
 * same path used for data that came in the intent.
 */
package com.meltara.speech.listener;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

public class RetryInstallCallback extends ApiCallback {

    public final BaseVoiceActivity activity;

    public RetryInstallCallback(BaseVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        RetryInstallResult result = (RetryInstallResult) obj;
        activity.retryInstallResult = result;
        activity.handleRetryInstall(result);
    }

}
