/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): the app and the SDK state the ad loaders read.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;

public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return RedPackageManager.getInstance().getApplication();
    }

    public static RedPackageManager getSdkConfig() {
        return RedPackageManager.getInstance();
    }
}
