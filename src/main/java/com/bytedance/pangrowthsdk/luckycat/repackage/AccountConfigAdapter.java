/*
 * Adapts an IAccountService to the IAccountConfig interface. Login requests are forwarded with the
 * entry point packed into a string map, and the service's callback is translated into LoginInfo or
 * LoginError for the caller. Login state and user id are not asked of the service; they are read
 * from LuckyCatRuntime, so they reflect whatever that runtime holds. Setting an account dependency
 * and starting a login activity do nothing here.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

import java.util.HashMap;
import java.util.Map;

public class AccountConfigAdapter implements IAccountConfig {

    private Context context;
    /**
     * May be null, in which case login does nothing and no callback fires.
     */
    private IAccountService accountService;

    public AccountConfigAdapter(IAccountService accountService) {
        this.accountService = accountService;
    }

    @Override
    public void setAccountDepend(IAccountDepend iAccountDepend) {
    }

    @Override
    public void login(Activity activity, LoginType loginType, String enterFrom, final ILoginCallback callback) {
        LuckyCatLogger.d("LoginServiceAdapter", "login()：" + loginType);
        Map<String, String> params = new HashMap<>();
        // The entry point is sent under the "enter_from" key, and a null enterFrom is stored as a
        // null value.
        params.put("enter_from", enterFrom);
        if (accountService != null) {
            // With no caller callback, null is passed on instead of a wrapper, so the service
            // receives no listener.
            if (callback == null) {
                accountService.login(activity, params, null);
            } else {
                IRedLoginCallback callback2 = new IRedLoginCallback() {
                    @Override
                    public void onSuccess(PangrowthAccount sdkAccount) {
                        LoginInfo loginInfo = new LoginInfo();
                        // The numeric account id becomes its decimal string, so 42 becomes "42".
                        loginInfo.setUserId(String.valueOf(sdkAccount.getUserId()));
                        callback.onSuccess(loginInfo);
                    }

                    @Override
                    public void onFailed() {
                        // The service reports failure without detail, so a fresh LoginError is
                        // passed on.
                        callback.onFailed(new LoginError());
                    }
                };
                accountService.login(activity, params, callback2);
            }
        }
    }

    @Override
    public void startLoginActivity(Activity activity) {
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLogin() {
        boolean isLogin = LuckyCatRuntime.isLogin();
        LuckyCatLogger.d("LoginServiceAdapter", "isLogin:" + isLogin);
        return isLogin;
    }

    @Override
    public long getUserId() {
        // The runtime id is read twice, once for the log line and once for the return value.
        LuckyCatLogger.d("LoginServiceAdapter", "getUserId:" + LuckyCatRuntime.getUserId());
        return LuckyCatRuntime.getUserId();
    }
}
