/*
 * Wraps an AbsRedPackageCustomFunc and forwards each hook to it after a debug log that records
 * whether a target is present. With a null target the void hooks do nothing, openSchema returns
 * false, and the three provider methods fall back to the base class results. Callers therefore get
 * the same defaults as a plain AbsRedPackageCustomFunc.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

import java.util.Map;

public class RedPackageCustomFuncProxy extends AbsRedPackageCustomFunc {
    /**
     * May be null; every method checks it before forwarding.
     */
    private final AbsRedPackageCustomFunc redPackageFunc;

    public RedPackageCustomFuncProxy(AbsRedPackageCustomFunc redPackageFunc) {
        this.redPackageFunc = redPackageFunc;
    }

    @Override
    public void clickDPButton(Context context, DpSDKClickType type, Map<String, String> nativeExtra) {
        // The context flag in the log is true when the context is null.
        LuckyCatLogger.d("RedPackageFun", "clickDPButton type=" + type + " context==" + (context == null)+" mRedFunction:"+(redPackageFunc !=null));
        if (redPackageFunc != null) {
            redPackageFunc.clickDPButton(context, type, nativeExtra);
        }
    }

    @Override
    public void clickMicroAppButton(Context context, String microSchema) {
        LuckyCatLogger.d("RedPackageFun", "clickMicroAppButton:" + microSchema+" mRedFunction:"+(redPackageFunc !=null));
        if (redPackageFunc != null) {
            redPackageFunc.clickMicroAppButton(context, microSchema);
        }
    }

    @Override
    public boolean openSchema(Context context, String schema) {
        LuckyCatLogger.d("RedPackageFun", "openSchema:" + schema+" mRedFunction:"+(redPackageFunc !=null));
        if (redPackageFunc != null) {
            // The target's answer is passed back unchanged, so the caller can still tell a handled
            // schema from an unhandled one.
            return redPackageFunc.openSchema(context, schema);
        }
        // False means that nothing handled the schema.
        return false;
    }

    @Override
    public void updateRedPackageState(boolean show) {
        LuckyCatLogger.d("RedPackageFun", "updateRedPackage:" + show+" mRedFunction:"+(redPackageFunc !=null));
        if (redPackageFunc != null) {
            redPackageFunc.updateRedPackageState(show);
        }
    }

    @Override
    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        LuckyCatLogger.d("RedPackageFun", "IPangrowthDefaultPendantClickListener:" + (redPackageFunc !=null));
        if (redPackageFunc != null) {
            // A null from the target is returned as it is; the base class fallback is used only
            // when there is no target.
            return redPackageFunc.pendantDefaultClickListenerProvider();
        }
        return super.pendantDefaultClickListenerProvider();
    }

    @Override
    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        LuckyCatLogger.d("RedPackageFun", "IPangrowthPendantClickListener:" + (redPackageFunc !=null));
        if (redPackageFunc != null) {
            // As with the default listener, the target's result is returned even when it is null.
            return redPackageFunc.pendantClickListenerProvider();
        }
        return super.pendantClickListenerProvider();
    }

    @Override
    public AbsExcitingAdEventCallback excitingAdEventCallbackProvider() {
        LuckyCatLogger.d("RedPackageFun", "excitingAdEventCallbackProvider:" + (redPackageFunc !=null));
        if (redPackageFunc != null) {
            // The target decides the ad event callback; the base class supplies one only when
            // there is no target.
            return redPackageFunc.excitingAdEventCallbackProvider();
        }
        return super.excitingAdEventCallbackProvider();
    }
}
