/*
 * Wraps another IAccountService and forwards only the map-based login to it, after logging. The
 * typed login and the micro game activity result handler return false without touching the wrapped
 * service. A null wrapped service turns the forwarded login into a no-op.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

public class AccountServiceProxy implements IAccountService {

    private final IAccountService accountService;

    public AccountServiceProxy(IAccountService accountService) {
        this.accountService = accountService;
    }

    @Override
    public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> data) {
        return false;
    }

    @Override
    public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
        // The logged flag is true when the context is null, not when it is present.
        LuckyCatLogger.d("LoginServiceProxy", "login::mContext:" + (context == null));
        if (accountService != null) {
            // Params and callback reach the wrapped service untouched, so that service alone
            // decides whether the callback fires.
            accountService.login(context, params, callback);
        }
    }

    @Override
    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
