/*
 * Stand-in for the JD ad SDK's JadYunSdkConfig: what the host hands to JadYunSdk.init (app id, log flag, privacy
 * controller). It is the SDK's data.SdkConfig too, so the request timeout AdLoader reads is the one the host set.
 */
package com.jd.ad.sdk;

import com.jd.ad.sdk.data.SdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;

public class JadYunSdkConfig extends SdkConfig {
    private final String appId;
    private final boolean enableLog;
    private final JadCustomController customController;

    private JadYunSdkConfig(Builder builder) {
        super(builder.timeout);
        this.appId = builder.appId;
        this.enableLog = builder.enableLog;
        this.customController = builder.customController;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public JadCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private String appId;
        private boolean enableLog;
        private JadCustomController customController;
        private long timeout = DEFAULT_TIMEOUT;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setCustomController(JadCustomController customController) {
            this.customController = customController;
            return this;
        }

        /** Connect and read timeout of ad requests, in milliseconds. */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(this);
        }
    }
}
