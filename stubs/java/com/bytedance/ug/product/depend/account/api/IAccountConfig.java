/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the host's account as LuckyCat sees it.
 */
package com.bytedance.ug.product.depend.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

public interface IAccountConfig {
    void setAccountDepend(IAccountDepend depend);

    void login(Activity activity, LoginType type, String enterFrom, ILoginCallback callback);

    void startLoginActivity(Activity activity);

    void init(Context context);

    boolean isLogin();

    long getUserId();
}
