/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): what LuckyCat reads of the red packet SDK's state: the account, the app, the DP SDK's state.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;

public final class LuckyCatRuntime {
    private static final LuckyCatRuntime INSTANCE = new LuckyCatRuntime();

    private LuckyCatRuntime() {
    }

    public static LuckyCatRuntime getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        return RedPackageManager.getInstance().getUserId() > 0;
    }

    public static long getUserId() {
        return RedPackageManager.getInstance().getUserId();
    }

    public static Context getContext() {
        return RedPackageManager.getInstance().getApplication();
    }

    /** Whether the DP SDK the red packet SDK started has reported success. */
    public boolean isDpSdkInitialized() {
        return RedPackageManager.getInstance().isDpInitSuccess();
    }

    /** Whether the red packet SDK starts the DP SDK itself. */
    public boolean isDpSdkEnabled() {
        return RedPackageManager.getInstance().isDpEnabled();
    }
}
