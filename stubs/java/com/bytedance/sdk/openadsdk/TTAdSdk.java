/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: its version only; this app
 * carries Pangle's OPPO flavour (com.bykv.vk.openvk) for its ads.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static final class TTAdManager {
        public String getSDKVersion() {
            return "stand-in";
        }
    }
}
