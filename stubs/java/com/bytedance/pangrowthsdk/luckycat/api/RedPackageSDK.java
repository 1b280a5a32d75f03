/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the red packet SDK's entry; its state is RedPackageManager.
 */
package com.bytedance.pangrowthsdk.luckycat.api;

import android.app.Application;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.pangrowthsdk.luckycat.repackage.DefaultTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.repackage.PangrowthTaskTabFragmentProxy;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;

public final class RedPackageSDK {
    private RedPackageSDK() {
    }

    public static void init(Application application, RedPackageConfig config) {
        RedPackageManager.getInstance().init(application, config);
    }

    /** LuckyCat's task tab once the SDK is initialised, a placeholder page before. */
    public static IPangrowthTaskTabFragment getFragment() {
        if (!RedPackageManager.getInstance().isInited()) {
            return new DefaultTaskTabFragment();
        }
        return new PangrowthTaskTabFragmentProxy(LuckyCatSDK.getTaskTabFragment());
    }

    public static void applyAccount(PangrowthAccount account) {
        RedPackageManager.getInstance().setAccount(account);
    }

    public static void setInnerDpInitSuccess(boolean success) {
        RedPackageManager.getInstance().setDpInitSuccess(success);
    }
}
