/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: a reward video ad. loadAd
 * loads at once (an empty ad unit id fails); showRewardAd plays it through: shown, clicked (the viewer opens what it
 * advertises, unless {@link #clicks} is off), reward granted as the slot named it, video complete, and closed a moment
 * later, once the viewer is back. Every callback comes on the main thread.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;
    private boolean ready;
    /** Whether the viewer clicks the ads shown. */
    public static boolean clicks = true;
    /** How long the viewer stays on what the ad opened before closing it. */
    static final long AWAY_MS = 300;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onRewardVideoLoadFail(new AdError(40001, "ad unit id is empty"));
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener l = listener;
        if (l == null) {
            return;
        }
        if (!ready) {
            main.post(() -> l.onRewardedAdShowFail(new AdError(40002, "ad is not loaded")));
            return;
        }
        ready = false;
        main.post(l::onRewardedAdShow);
        if (clicks) {
            main.post(l::onRewardClick);
        }
        main.post(() -> l.onRewardVerify(new RewardItem(slot.getRewardName(), slot.getRewardAmount())));
        main.post(l::onVideoComplete);
        main.postDelayed(l::onRewardedAdClosed, clicks ? AWAY_MS : 0);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }
}
