/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: loads a page of a
 * channel from the local content server as IBasicCPUData for the app's own list; the landing pages of those items
 * report to this manager's listener.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onDisLikeAdClick(int position, String reason);

        void onAdError(String message, int code);

        void onLpCustomEventCallBack(HashMap<String, Object> map, DataPostBackListener listener);

        void onExitLp();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    /** Lets the app answer a landing-page event; the stand-in's landing page asks for no answer. */
    public interface DataPostBackListener {
    }

    private static final int PAGE_SIZE = 10;

    private final String appsid;
    private final CPUAdListener listener;
    private final AppActivity.Lp lp = new AppActivity.Lp() {
        @Override
        public void status(HashMap<String, Object> map) {
            listener.onLpCustomEventCallBack(map, null);
        }

        @Override
        public void exit() {
            listener.onExitLp();
        }
    };
    private CPUAdRequest request = new CPUAdRequest.Builder().build();
    private int timeoutMillis = 10000;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    /** Loads a page of a channel; the local content server has no ads to mix in, so withAds changes nothing. */
    public void loadAd(int page, int channelId, boolean withAds) {
        CpuData.get("/cpu/feed", timeoutMillis, (data, code, error) -> {
            if (data == null) {
                listener.onAdError(error, code);
            } else {
                listener.onAdLoaded(new ArrayList<>(CpuData.list(data, lp, null)));
            }
        }, "appsid", appsid, "channel", channelId, "page", page, "count", PAGE_SIZE,
                "user", request.customUserId, "subch", request.subChannelId);
    }
}
