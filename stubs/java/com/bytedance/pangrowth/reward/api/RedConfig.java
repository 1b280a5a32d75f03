/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the red packet SDK's settings.
 */
package com.bytedance.pangrowth.reward.api;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;

import org.json.JSONObject;

public class RedConfig {
    private final RedPacketConfig redPacketConfig;
    private final JSONObject debugSettings;
    private final AbsRedPackageFunc catFunction;
    private final IAccountService accountService;
    private final boolean needPrecreate;

    private RedConfig(Builder b) {
        redPacketConfig = b.redPacketConfig;
        debugSettings = b.debugSettings;
        catFunction = b.catFunction;
        accountService = b.accountService;
        needPrecreate = b.needPrecreate;
    }

    /** Whether the red packet pendant shows on its own. */
    public static class RedPacketConfig {
        private final boolean autoShow;

        public RedPacketConfig(boolean autoShow) {
            this.autoShow = autoShow;
        }

        public boolean autoShowRedPacket() {
            return autoShow;
        }
    }

    public RedPacketConfig getRedPacketConfig() {
        return redPacketConfig;
    }

    public JSONObject getDebugSettings() {
        return debugSettings;
    }

    public AbsRedPackageFunc getCatFunction() {
        return catFunction;
    }

    public IAccountService getAccountService() {
        return accountService;
    }

    public boolean isNeedPrecreate() {
        return needPrecreate;
    }

    public static class Builder {
        private RedPacketConfig redPacketConfig;
        private JSONObject debugSettings;
        private AbsRedPackageFunc catFunction;
        private IAccountService accountService;
        private boolean needPrecreate;

        public Builder redPacketConfig(RedPacketConfig config) {
            redPacketConfig = config;
            return this;
        }

        public Builder debugSettings(JSONObject settings) {
            debugSettings = settings;
            return this;
        }

        public Builder catFunction(AbsRedPackageFunc function) {
            catFunction = function;
            return this;
        }

        public Builder accountService(IAccountService service) {
            accountService = service;
            return this;
        }

        public Builder needPrecreate(boolean precreate) {
            needPrecreate = precreate;
            return this;
        }

        public RedConfig build() {
            return new RedConfig(this);
        }
    }
}
