/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: told how a sign-in ended.
 */
package com.bytedance.ug.product.depend.account.api.callback;

import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;

public interface ILoginCallback {
    void onSuccess(LoginInfo info);

    void onFailed(LoginError error);
}
