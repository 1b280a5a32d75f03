/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the red packet SDK's settings. Debug settings (JSON): "ppe" (the x-tt-env header of the test environment) and "ssr" (a server-rendered task page).
 */
package com.bytedance.pangrowthsdk.luckycat.impl;

import android.text.TextUtils;

import com.bytedance.pangrowth.reward.core.adapter.WebviewConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;

import org.json.JSONObject;

public class RedPackageConfig {
    final boolean debug;
    final JSONObject debugSettings;
    final AbsRedPackageCustomFunc function;
    final String appId;
    final boolean innerInitDp;
    final boolean innerInitMicroApp;
    final IAccountService accountService;
    final ILogService logService;
    final WebviewConfig webviewConfig;

    private RedPackageConfig(Builder b) {
        debug = b.debug;
        debugSettings = b.debugSettings == null ? new JSONObject() : b.debugSettings;
        function = b.function;
        appId = b.appId;
        innerInitDp = b.innerInitDp;
        innerInitMicroApp = b.innerInitMicroApp;
        accountService = b.accountService;
        logService = b.logService;
        webviewConfig = b.webviewConfig;
    }

    public boolean isPPE() {
        return debug && !TextUtils.isEmpty(getPpeHeader());
    }

    public String getPpeHeader() {
        return debugSettings.optString("ppe", null);
    }

    public boolean isSSR() {
        return debugSettings.optBoolean("ssr", false);
    }

    public String getmAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;
        private JSONObject debugSettings;
        private AbsRedPackageCustomFunc function;
        private String appId;
        private boolean innerInitDp;
        private boolean innerInitMicroApp;
        private IAccountService accountService;
        private ILogService logService;
        private WebviewConfig webviewConfig;

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder debugSettings(JSONObject settings) {
            debugSettings = settings;
            return this;
        }

        public Builder redPackageFunction(AbsRedPackageCustomFunc function) {
            this.function = function;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder isPangrowthInnerInitDp(boolean init) {
            innerInitDp = init;
            return this;
        }

        public Builder isPangrowthInnerInitMicroApp(boolean init) {
            innerInitMicroApp = init;
            return this;
        }

        public Builder accountService(IAccountService service) {
            accountService = service;
            return this;
        }

        public Builder logService(ILogService service) {
            logService = service;
            return this;
        }

        public Builder setWebviewConfig(WebviewConfig config) {
            webviewConfig = config;
            return this;
        }

        public RedPackageConfig build() {
            return new RedPackageConfig(this);
        }
    }
}
