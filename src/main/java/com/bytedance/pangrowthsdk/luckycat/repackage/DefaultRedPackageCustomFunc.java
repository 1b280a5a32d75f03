/*
 * Fallback AbsRedPackageCustomFunc whose hooks only write an error-level log line and otherwise do
 * nothing. openSchema reports false and the two pendant listener providers give null. The exciting
 * ad callback provider returns the base class result.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

import java.util.Map;

/**
 * 默认提供的红包自定义实现，各方法只打印日志
 */
public class DefaultRedPackageCustomFunc extends AbsRedPackageCustomFunc {

    @Override
    public void clickDPButton(Context context, DpSDKClickType type, Map<String, String> nativeExtra) {
        LuckyCatLogger.e("RedPackageFun", "clickDPButton() 默认空实现");
    }

    @Override
    public void clickMicroAppButton(Context context, String microSchema) {
        LuckyCatLogger.e("RedPackageFun", "clickMicroAppButton() 默认空实现");
    }

    @Override
    public boolean openSchema(Context context, String schema) {
        LuckyCatLogger.e("RedPackageFun", "openSchema() 默认空实现");
        // False tells the caller that the schema was not handled here.
        return false;
    }

    @Override
    public void updateRedPackageState(boolean show) {
        // The requested visibility is included in the log, so the state that was asked for can
        // still be seen.
        LuckyCatLogger.e("RedPackageFun", "updateRedPackageState() 默认空实现 " + show);
    }

    @Override
    public AbsExcitingAdEventCallback excitingAdEventCallbackProvider() {
        LuckyCatLogger.e("RedPackageFun", "excitingAdEventCallbackProvider() 默认空实现 ");
        // Whatever the base class supplies is returned unchanged.
        return super.excitingAdEventCallbackProvider();
    }

    @Override
    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        LuckyCatLogger.e("RedPackageFun", "pendantClickListenerProvider() 默认空实现 ");
        // Callers must cope with a null listener from this default.
        return null;
    }

    @Override
    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        LuckyCatLogger.e("RedPackageFun", "pendantDefaultClickListenerProvider() 默认空实现 ");
        return null;
    }
}
