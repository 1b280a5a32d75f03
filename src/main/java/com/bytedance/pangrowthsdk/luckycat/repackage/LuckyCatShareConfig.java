/*
 * Placeholder share config: share only logs and returns false without sharing anything.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBShareConfig;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

public class LuckyCatShareConfig implements ILuckyCatToBShareConfig {
    public boolean share(Activity activity, ShareInfo shareInfo) {
        LogUtils.error("shareConfig", "share default");
        return false;
    }
}
