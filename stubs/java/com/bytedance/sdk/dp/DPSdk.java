/*
 * Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp), which no registry serves: init marks the SDK ready
 * and tells the config's listener on the main thread; factory() makes widgets listing the local content server's
 * news or videos.
 */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DPSdk {

    private static volatile boolean initSuccess;
    private static final Factory FACTORY = new Factory();

    private DPSdk() {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void init(Context context, String userId, DPSdkConfig config) {
        initSuccess = true;
        if (config != null && config.initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.initListener.onInitComplete(true));
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static Factory factory() {
        return FACTORY;
    }

    public static final class Factory {
        private Factory() {
        }

        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            DPFeedFragment f = new DPFeedFragment();
            f.category = "news";
            f.listener = params.listener;
            return f.widget();
        }

        public IDPWidget createDraw(DPWidgetDrawParams params) {
            DPFeedFragment f = new DPFeedFragment();
            f.category = "video";
            f.channel = params.drawChannelType;
            f.hideChannelName = params.hideChannelName;
            f.hideClose = params.hideClose;
            f.onClose = params.onClose;
            f.listener = params.listener;
            return f.widget();
        }
    }
}
