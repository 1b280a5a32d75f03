/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: what a CpuAdView asks
 * the content server for, and how its landing pages look.
 */
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    final CpuLpFontSize lpFontSize;
    final boolean lpDarkMode;
    final String customUserId;
    final String subChannelId;

    private CPUWebAdRequestParam(Builder b) {
        lpFontSize = b.lpFontSize;
        lpDarkMode = b.lpDarkMode;
        customUserId = b.customUserId;
        subChannelId = b.subChannelId;
    }

    public static class Builder {
        private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
        private boolean lpDarkMode;
        private String customUserId = "";
        private String subChannelId = "";

        public Builder setLpFontSize(CpuLpFontSize size) {
            lpFontSize = size;
            return this;
        }

        public Builder setLpDarkMode(boolean dark) {
            lpDarkMode = dark;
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

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
