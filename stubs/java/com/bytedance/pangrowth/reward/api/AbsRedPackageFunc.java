/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the host's answers to LuckyCat's buttons; each does nothing unless overridden.
 */
package com.bytedance.pangrowth.reward.api;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

import java.util.Map;

public abstract class AbsRedPackageFunc {
    public void clickDPButton(Context context, DpSDKClickType type, Map<String, String> extra) {
    }

    public void clickMicroAppButton(Context context, String schema) {
    }

    public boolean openSchema(Context context, String schema) {
        return false;
    }

    public void updateRedPackageState(boolean hasRedPackage) {
    }

    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        return null;
    }
}
