/*
 * Fallback IAccountService that does nothing beyond logging. Both boolean methods return false, so
 * a login request started through it never reaches any callback.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

public class DefaultAccountService implements IAccountService {
    private static final String TAG = DefaultAccountService.class.getSimpleName();

    @Override
    public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> data) {
        return false;
    }

    @Override
    public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
        // The callback is never invoked, so a caller waiting on it gets neither success nor
        // failure.
        LuckyCatLogger.e(TAG, "IAccountService 默认空实现 startLoginActivity()");
    }

    @Override
    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
