/*
 * Bridges the red-package SDK's callback base class to the host's AbsRedPackageFunc. The two click
 * callbacks and updateRedPackageState first run the base behaviour, then forward to the host
 * object when one was given. openSchema and the pendant click listener prefer the host's answer
 * and fall back to the base implementation or a built-in listener. The ad event callback is
 * returned exactly as passed in. With a null host func, the forwarding methods only run their
 * defaults.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.pangrowth.dpsdk.DefaultPendantClickListener;
import com.bytedance.pangrowth.reward.api.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;

import java.util.Map;

/**
 * 通过适配器，召回/激励/及其它类型广告点击回调时，转给宿主方
 */
public class RedPackageFuncAdapter extends AbsRedPackageCustomFunc {

    private AbsRedPackageFunc redPackageFunc;
    private AbsExcitingAdEventCallback adEventCallback;
    /**
     * Created lazily on the first pendantDefaultClickListenerProvider call and then reused.
     */
    private DefaultPendantClickListener defaultPendantListener;


    private final String tag = "funcAdapter";

    /**
     * Either argument may be null: the func is null-checked before each forward, and a null
     * callback is handed back unchanged by excitingAdEventCallbackProvider.
     */
    public RedPackageFuncAdapter(AbsRedPackageFunc redPackageFunc, AbsExcitingAdEventCallback adCallback) {
        this.redPackageFunc = redPackageFunc;
        this.adEventCallback = adCallback;
    }

    // 点击月光宝盒DP的回调方法
    @Override
    public void clickDPButton(Context packageContext, DpSDKClickType clickType, Map<String, String> mediaExtra) {
        super.clickDPButton(packageContext, clickType, mediaExtra);
        Log.d("funcAdapter", "clickDPButton?" + (redPackageFunc != null));
        if (redPackageFunc != null) {
            redPackageFunc.clickDPButton(packageContext, clickType, mediaExtra);
        }
    }

    // 小程序按钮点击时触发
    @Override
    public void clickMicroAppButton(Context appContext, String buttonValue) {
        super.clickMicroAppButton(appContext, buttonValue);
        Log.d("funcAdapter", "clickMicroAppButton?" + (redPackageFunc != null) + " schema:" + buttonValue);
        if (redPackageFunc != null) {
            redPackageFunc.clickMicroAppButton(appContext, buttonValue);
        }
    }

    @Override
    public boolean openSchema(Context context, String schema) {
        Log.d("funcAdapter", "openSchema?" + (redPackageFunc != null));
        if (redPackageFunc != null) {
            // The host's return value replaces the base implementation entirely; super.openSchema
            // runs only when there is no host func.
            return redPackageFunc.openSchema(context, schema);
        }
        return super.openSchema(context, schema);
    }

    @Override
    public void updateRedPackageState(boolean hasRedPackage) {
        super.updateRedPackageState(hasRedPackage);
        Log.d("funcAdapter", "updateRedPackageState?" + (redPackageFunc != null));
        if (redPackageFunc != null) {
            redPackageFunc.updateRedPackageState(hasRedPackage);
        }
    }

    @Override
    public AbsExcitingAdEventCallback excitingAdEventCallbackProvider() {
        Log.d(tag, "mAdCallback?" + (adEventCallback != null));
        // Returned as given, possibly null; no default callback is substituted.
        return adEventCallback;
    }

    /**
     * 适配修改：
     * 如果宿主有下面方法的返回值，则使用宿主的，反之使用SDK默认实现的Listener
     */
    private IPangrowthPendantClickListener pendantClickListener = new IPangrowthPendantClickListener() {

        @Override
        public boolean onPangrowthPendantClick(Context context, boolean hasRedPacket) {
            SchemaModel schemaModel = new SchemaModel.Builder()
                    .setPageType(2)
                    .setHideBar(true)
                    .setHideStatusBar(true)
                    .setNeedEncode(true)
                    .build();
            LuckyCatSDK.openSchema(context, schemaModel);
            return true;
        }
    };

    @Override
    public IPangrowthPendantClickListener pendantClickListenerProvider() {
        Log.d(tag, "ClickListener?" + (redPackageFunc != null));
        // The host provider is called twice, once for the null test and once for the result, so a
        // provider that builds a new listener per call hands back a different object than the one
        // tested.
        if (redPackageFunc != null && redPackageFunc.pendantClickListenerProvider() != null) {
            return redPackageFunc.pendantClickListenerProvider();//宿主接管处理
        } else {// 需要集团跳转的默认
            return pendantClickListener;
        }
    }

    @Override
    public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
        Log.d(tag, "DefaultListener?" + (defaultPendantListener != null));
        if (defaultPendantListener == null) {
            defaultPendantListener = new DefaultPendantClickListener();
        }
        return defaultPendantListener;
    }
}
