/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: an interstitial ad. loadAd
 * loads at once (an empty ad unit id fails); showAd shows a dialog saying 广告 and closes it again right after (or
 * when the user does). Every callback comes on the main thread.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onInterstitialFullLoadFail(new AdError(40001, "ad unit id is empty"));
                return;
            }
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        GMInterstitialFullAdListener l = listener;
        if (l == null) {
            return;
        }
        if (!ready) {
            main.post(() -> l.onInterstitialFullShowFail(new AdError(40002, "ad is not loaded")));
            return;
        }
        ready = false;
        main.post(() -> {
            TextView text = new TextView(activity);
            text.setText("广告");
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(text);
            dialog.setOnDismissListener(d -> l.onInterstitialFullClosed());
            dialog.show();
            l.onInterstitialFullShow();
            main.post(dialog::dismiss);
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }
}
