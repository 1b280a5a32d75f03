/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: finds the Pangle ad SDK in the app by its classes (the OPPO flavour first).
 */
package com.bytedance.pangrowthsdk.base;

public final class AdTypeUtils {
    private AdTypeUtils() {
    }

    public static AdSdkType getAdType() {
        if (SDKIncludeUtils.has("com.bykv.vk.openvk.TTVfSdk")) {
            return AdSdkType.OPPO;
        }
        return SDKIncludeUtils.has("com.bytedance.sdk.openadsdk.TTAdSdk") ? AdSdkType.OPEN : AdSdkType.NONE;
    }
}
