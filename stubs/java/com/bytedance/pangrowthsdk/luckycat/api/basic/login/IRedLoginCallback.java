/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: told how the host's sign-in ended.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.login;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

public interface IRedLoginCallback {
    void onSuccess(PangrowthAccount account);

    void onFailed();
}
