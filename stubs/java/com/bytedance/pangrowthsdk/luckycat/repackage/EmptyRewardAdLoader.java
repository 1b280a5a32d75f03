/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): the loader for an empty ad id or an app without a Pangle ad SDK: every load fails.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import java.util.Map;

public class EmptyRewardAdLoader extends RewardAdLoader {
    public static final int NO_AD = 90040;

    public EmptyRewardAdLoader(String rit) {
        super(rit);
    }

    @Override
    public void loadAd(String rit, Map<String, String> params, AdLoadCallback loadCallback, IExcitingVideoAdCallback verifyCallback) {
        LogUtils.error("EmptyRewardAd", "no reward video for rit \"" + rit + "\"");
        if (loadCallback != null) {
            loadCallback.onFail(NO_AD, "没有可用的激励视频");
        }
    }

    @Override
    public void showAd(String rit, Context context) {
    }
}
