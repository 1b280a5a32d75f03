/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the host hooks the red packet SDK calls; each does nothing unless overridden.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

import android.content.Context;
import android.util.Log;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

import java.util.Map;

public abstract class AbsRedPackageCustomFunc {

    public void clickDPButton(Context context, DpSDKClickType type, Map<String, String> extra) {
        Log.d("RedPackageFunc", "clickDPButton " + type + " " + extra);
    }

    public void clickMicroAppButton(Context context, String schema) {
        Log.d("RedPackageFunc", "clickMicroAppButton " + schema);
    }

    public boolean openSchema(Context context, String schema) {
        return false;
    }

    public void updateRedPackageState(boolean hasRedPackage) {
    }

    public AbsExcitingAdEventCallback excitingAdEventCallbackProvider() {
        return null;
    }

    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        return null;
    }

    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        return null;
    }
}
