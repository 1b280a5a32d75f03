/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the host's sign-in for micro games.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;

public abstract class AbsLoginService {
    public abstract boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> extras);

    public abstract boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data);
}
