/*
 * Receives the result of the experience check request and reports it back to the
 * ExperienceActivity. On error it shows the message and hides loading, then closes all ad
 * activities for code 8013 or reports a null result for any other code. On success it stores the
 * seconds still needed and hides loading. It then shows the reward dialog with the tip seconds if
 * the check passed, or passes the result back otherwise.
 */
package com.meltara.speech.listener;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

public class ExperienceCheckCallback extends ApiCallback {

    public final ExperienceActivity presenter;

    public ExperienceCheckCallback(ExperienceActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        ToastUtils.showToast(e.message, false);
        presenter.dismissLoading();
        if (e.code == 8013) {
            AdActivityManager.Holder.ActivityStack.finishAll();
        } else {
            presenter.onCheckResult(null);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The response is cast without a check, so this callback must only be used for requests
        // that return an ExperienceCheckResult.
        ExperienceCheckResult result = (ExperienceCheckResult) o;
        presenter.surplusSeconds = result.getNeedSecond();
        presenter.dismissLoading();
        if (result.isResult()) {
            presenter.showRewardDialog(result.getTipsSecond());
        } else {
            presenter.onCheckResult(result);
        }
    }
}
