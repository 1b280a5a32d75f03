/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the red packet SDK's state. init hands LuckyCat the host configs (the repackage classes), each over the host's own parts.
 */
package com.bytedance.pangrowthsdk.luckycat.impl;

import android.app.Application;
import android.util.Log;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.repackage.AccountConfigAdapter;
import com.bytedance.pangrowthsdk.luckycat.repackage.AccountServiceProxy;
import com.bytedance.pangrowthsdk.luckycat.repackage.DefaultAccountService;
import com.bytedance.pangrowthsdk.luckycat.repackage.DefaultRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatAdConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatAuthConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatKeyConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatNetworkConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatPermissionConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatRedDotConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatShareConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.PangrowthLogger;
import com.bytedance.pangrowthsdk.luckycat.repackage.RedPackageConfig2;
import com.bytedance.pangrowthsdk.luckycat.repackage.RedPackageCustomFuncProxy;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBRedDotConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RedPackageManager {
    private static final RedPackageManager INSTANCE = new RedPackageManager();

    private Application application;
    private RedPackageConfig config;
    private AbsRedPackageCustomFunc packageFunc;
    private volatile PangrowthAccount account;
    private volatile boolean dpInitSuccess;
    private final List<ILuckyCatToBRedDotConfig> redDotListeners = new CopyOnWriteArrayList<>();

    private RedPackageManager() {
    }

    public static RedPackageManager getInstance() {
        return INSTANCE;
    }

    /** The settings init was given; before init, empty ones. */
    public static RedPackageConfig getRedConfig() {
        return INSTANCE.config != null ? INSTANCE.config : new RedPackageConfig.Builder().build();
    }

    public void init(Application app, RedPackageConfig config) {
        application = app;
        this.config = config;
        dpInitSuccess = false;
        packageFunc = new RedPackageCustomFuncProxy(config.function != null ? config.function : new DefaultRedPackageCustomFunc());
        PangrowthLogger.instance.setLogService(config.logService);
        LuckyCatToBConfigManager.getInstance().init(app,
                new AccountConfigAdapter(new AccountServiceProxy(config.accountService != null ? config.accountService : new DefaultAccountService())),
                new RedPackageConfig2(packageFunc, null),
                LuckyCatAdConfig.instance,
                PangrowthLogger.instance,
                new LuckyCatNetworkConfig(),
                new LuckyCatPermissionConfig(),
                new LuckyCatRedDotConfig(),
                new LuckyCatAuthConfig(),
                new LuckyCatKeyConfig(),
                new LuckyCatShareConfig());
        Log.i("RedPackageSDK", "init appId " + config.appId + ", inner DP " + config.innerInitDp);
    }

    public boolean isInited() {
        return config != null;
    }

    public Application getApplication() {
        return application;
    }

    public AbsRedPackageCustomFunc getPackageFunc() {
        return packageFunc;
    }

    public List<ILuckyCatToBRedDotConfig> getRedDotListeners() {
        return redDotListeners;
    }

    public boolean isValidUserId(long userId) {
        return userId > 0;
    }

    public void setAccount(PangrowthAccount account) {
        this.account = account;
    }

    public PangrowthAccount getAccount() {
        return account;
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public long getUserId() {
        PangrowthAccount a = account;
        return a != null && a.isLogin() ? a.getUserId() : 0;
    }

    public void setDpInitSuccess(boolean success) {
        dpInitSuccess = success;
    }

    public boolean isDpInitSuccess() {
        return dpInitSuccess;
    }

    public boolean isDpEnabled() {
        return config != null && config.innerInitDp;
    }
}
