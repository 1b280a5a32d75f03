/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the host configs LuckyCat works with, handed to init by the SDK that embeds it (each config by its interface).
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Application;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;

public final class LuckyCatToBConfigManager {
    private static final LuckyCatToBConfigManager INSTANCE = new LuckyCatToBConfigManager();

    private Application application;
    private IAccountConfig accountConfig;
    private ILuckyCatToBAppConfig appConfig;
    private ILuckyCatToBADConfig adConfig;
    private ILuckyCatToBAppLogConfig appLogConfig;
    private ILuckyCatToBNetworkConfig networkConfig;
    private ILuckyCatToBPermissionConfig permissionConfig;
    private ILuckyCatToBRedDotConfig redDotConfig;
    private ILuckyCatToBAuthConfig authConfig;
    private ILuckyCatToBKeyConfig keyConfig;
    private ILuckyCatToBShareConfig shareConfig;

    private LuckyCatToBConfigManager() {
    }

    public static LuckyCatToBConfigManager getInstance() {
        return INSTANCE;
    }

    /** Takes each config by the interface it implements; the account config is initialised with the app. */
    public void init(Application app, Object... configs) {
        application = app;
        for (Object c : configs) {
            if (c instanceof IAccountConfig) {
                accountConfig = (IAccountConfig) c;
                accountConfig.init(app);
            }
            if (c instanceof ILuckyCatToBAppConfig) {
                appConfig = (ILuckyCatToBAppConfig) c;
            }
            if (c instanceof ILuckyCatToBADConfig) {
                adConfig = (ILuckyCatToBADConfig) c;
            }
            if (c instanceof ILuckyCatToBAppLogConfig) {
                appLogConfig = (ILuckyCatToBAppLogConfig) c;
            }
            if (c instanceof ILuckyCatToBNetworkConfig) {
                networkConfig = (ILuckyCatToBNetworkConfig) c;
            }
            if (c instanceof ILuckyCatToBPermissionConfig) {
                permissionConfig = (ILuckyCatToBPermissionConfig) c;
            }
            if (c instanceof ILuckyCatToBRedDotConfig) {
                redDotConfig = (ILuckyCatToBRedDotConfig) c;
            }
            if (c instanceof ILuckyCatToBAuthConfig) {
                authConfig = (ILuckyCatToBAuthConfig) c;
            }
            if (c instanceof ILuckyCatToBKeyConfig) {
                keyConfig = (ILuckyCatToBKeyConfig) c;
            }
            if (c instanceof ILuckyCatToBShareConfig) {
                shareConfig = (ILuckyCatToBShareConfig) c;
            }
        }
    }

    public boolean isLogin() {
        return accountConfig != null && accountConfig.isLogin();
    }

    public Application getApplication() {
        return application;
    }

    public IAccountConfig getAccountConfig() {
        return accountConfig;
    }

    public ILuckyCatToBAppConfig getAppConfig() {
        return appConfig;
    }

    public ILuckyCatToBADConfig getAdConfig() {
        return adConfig;
    }

    public ILuckyCatToBAppLogConfig getAppLogConfig() {
        return appLogConfig;
    }

    public ILuckyCatToBNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public ILuckyCatToBPermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public ILuckyCatToBRedDotConfig getRedDotConfig() {
        return redDotConfig;
    }

    public ILuckyCatToBAuthConfig getAuthConfig() {
        return authConfig;
    }

    public ILuckyCatToBKeyConfig getKeyConfig() {
        return keyConfig;
    }

    public ILuckyCatToBShareConfig getShareConfig() {
        return shareConfig;
    }
}
