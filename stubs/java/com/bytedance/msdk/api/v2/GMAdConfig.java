/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: the config the app
 * initializes the SDK with. Only the app id and name are kept (GMMediationAdSdk logs them); the rest only matters to
 * real ad networks.
 */
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig {
    final String appId;
    final String appName;

    private GMAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject config) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(appId, appName);
        }
    }
}
