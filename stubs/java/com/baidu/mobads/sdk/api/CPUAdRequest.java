/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: what a NativeCPUManager
 * asks the content server for.
 */
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    final String customUserId;
    final String subChannelId;

    private CPUAdRequest(Builder b) {
        customUserId = b.customUserId;
        subChannelId = b.subChannelId;
    }

    public static class Builder {
        private String customUserId = "";
        private String subChannelId = "";

        /** The local content server sends no app-download ads, so there is nothing to confirm. */
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String id) {
            customUserId = id;
            return this;
        }

        public Builder setSubChannelId(String id) {
            subChannelId = id;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
