/*
 * Stand-in for the Pangrowth micro game SDK (com.bytedance.pangolin.game), which no registry serves: its settings.
 */
package com.bytedance.pangolin.game;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

public class PangrowthGameConfig {
    final String appId;
    final String siteId;
    final AbsLoginService loginService;

    private PangrowthGameConfig(Builder b) {
        appId = b.appId;
        siteId = b.siteId;
        loginService = b.loginService;
    }

    public static class Builder {
        private String appId;
        private String siteId;
        private AbsLoginService loginService;

        public Builder AdVideoEventCallback(AbsExcitingAdEventCallback callback) {
            return this;
        }

        public Builder absLoginService(AbsLoginService service) {
            loginService = service;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder excitingVideoId(String id) {
            return this;
        }

        public Builder hideFeedbackMenu(boolean hide) {
            return this;
        }

        public Builder absGameProvider(Object provider) {
            return this;
        }

        public Builder hideShareMenu(boolean hide) {
            return this;
        }

        public Builder expressViewAcceptedHeight(int height) {
            return this;
        }

        public Builder expressViewAcceptedWidth(int width) {
            return this;
        }

        public Builder imageAcceptedHeight(int height) {
            return this;
        }

        public Builder imageAcceptedWith(int width) {
            return this;
        }

        public Builder siteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder channel(String channel) {
            return this;
        }

        public Builder hostAppName(String name) {
            return this;
        }

        public Builder versionCode(int code) {
            return this;
        }

        public Builder versionName(String name) {
            return this;
        }

        public Builder fileProviderAuthority(String authority) {
            return this;
        }

        public PangrowthGameConfig build() {
            return new PangrowthGameConfig(this);
        }
    }
}
