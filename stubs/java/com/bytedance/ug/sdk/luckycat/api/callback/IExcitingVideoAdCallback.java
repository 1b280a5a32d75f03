/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: told how a reward video ended.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IExcitingVideoAdCallback {
    void onSuccess(boolean verified);

    void onFailed(int errorCode, int detailCode, String message);

    void onAgainPlaySuccess(boolean verified);
}
