/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: which SDKs the app carries, each found by one of its classes.
 */
package com.bytedance.pangrowthsdk.base;

public final class SDKIncludeUtils {
    private SDKIncludeUtils() {
    }

    static boolean has(String cls) {
        try {
            Class.forName(cls);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static SDKIncludeStatus status(String cls) {
        return has(cls) ? SDKIncludeStatus.INCLUDE_STATUS : SDKIncludeStatus.NOT_INCLUDE_STATUS;
    }

    public static SDKIncludeStatus getPartnerGameStatus() {
        return status("com.bytedance.pangolin.game.PangrowthGameSDK");
    }

    public static SDKIncludeStatus getPangrowthGameSDKStatus() {
        return status("com.bytedance.pangolin.game.PangrowthGameSDK");
    }

    public static SDKIncludeStatus getPartnerLuckycatStatus() {
        return status("com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK");
    }

    public static SDKIncludeStatus getDPSDKStatus() {
        return status("com.bytedance.sdk.dp.DPSdk");
    }

    public static SDKIncludeStatus getLiveStatus() {
        return status("com.bytedance.android.live.sdk.LiveSDK");
    }

    public static SDKIncludeStatus getApplogStatus() {
        return status("com.bytedance.applog.AppLog");
    }
}
