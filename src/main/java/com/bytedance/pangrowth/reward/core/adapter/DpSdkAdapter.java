/*
 * Supplies the DP SDK's configuration from the host's RewardConfig: the debug flag, the config
 * name and an init listener, plus the app directory taken from the Application stored in SdkState.
 * A null RewardConfig or a missing video config yields false or null rather than an exception.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.app.Application;
import android.util.Log;

import com.bytedance.pangrowth.dpsdk.DpSdkConfigProvider;
import com.bytedance.pangrowth.reward.api.RewardConfig;
import com.bytedance.pangrowth.reward.utils.AppInfoUtils;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * Dp SDK 接入适配器
 */
public class DpSdkAdapter implements DpSdkConfigProvider {

    private RewardConfig rewardConfig;

    public DpSdkAdapter(RewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    @Override
    public String getAppDirectory() {
        Application app = SdkState.INSTANCE.getApplication();
        return AppInfoUtils.getAppDirectory(app);
    }

    @Override
    public boolean isDebug() {
        if (rewardConfig == null) {
            return false;
        }
        return rewardConfig.isDebug();
    }

    @Override
    public DPSdkConfig.InitListener getInitListener2() {
        Log.d("adapter", "dpsdk initListener start");
        // Without a video config there is no host listener to forward to, so null is returned.
        if (rewardConfig != null && rewardConfig.getVideoConfig() != null) {
            DPSdkConfig.InitListener listener = new DpInitListener() {
                @Override
                public void onInitComplete(boolean success) {
                    Log.d("adapter", "dpsdk初始化结果：" + success);
                    //通知红包sdk内部组件初始化结果
                    RedPackageSDK.setInnerDpInitSuccess(success);
                    if (rewardConfig == null) {
                        return;
                    }
                    DPSdkConfig.InitListener l = rewardConfig.getVideoConfig().getInitListener();
                    if (l != null) {
                        l.onInitComplete(success);
                    }
                }
            };
            Log.d("adapter", "dpsdk initListener end");
            return listener;
        }
        return null;
    }

    @Override
    public String getConfigName2() {
        if (rewardConfig != null && rewardConfig.getVideoConfig() != null) {
            return rewardConfig.getVideoConfig().getConfigName();
        }
        return null;
    }
}
