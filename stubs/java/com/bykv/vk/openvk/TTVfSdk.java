/*
 * Stand-in for the Pangle ad SDK, OPPO flavour (com.bykv.vk.openvk), which no registry serves: its entry.
 */
package com.bykv.vk.openvk;

public final class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager();

    private TTVfSdk() {
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
