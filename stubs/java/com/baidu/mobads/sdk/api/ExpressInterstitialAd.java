/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves: an interstitial that loads at
 * once and shows as a plain dialog; showing reports the exposure, a tap on it the click, and closing it (back or a
 * tap outside) the close, all on the main thread.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class ExpressInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private volatile boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            listener.onADLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** May be called from any thread. */
    public void show(Activity activity) {
        ready = false;
        main.post(() -> {
            if (activity.isFinishing()) {
                listener.onADExposureFailed();
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("广告 " + adPlaceId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.WHITE);
            int pad = (int) (48 * activity.getResources().getDisplayMetrics().density);
            ad.setPadding(pad, pad, pad, pad);
            ad.setOnClickListener(v -> listener.onAdClick());
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(ad);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(d -> listener.onAdClose());
            dialog.show();
            listener.onADExposed();
        });
    }

    /** The local stand-in has no bidding, so no eCPM level. */
    public String getECPMLevel() {
        return "";
    }
}
