/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the host's sign-in.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic.login;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

public interface IAccountService {
    boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> data);

    void login(Context context, Map<String, String> params, IRedLoginCallback callback);

    boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data);
}
