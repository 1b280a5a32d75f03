/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: a reward video ad. loadAd
 * loads at once (an empty ad unit id fails); showRewardAd plays it through: shown, clicked (the viewer opens what it
 * advertises, unless {@link #clicks} is off), reward granted as the slot named it, video complete, and closed a moment
 * later, once the viewer is back. A download ad (the trial tasks' unit, see {@link #DOWNLOADS}) fetches its app from the
 * local server into the app's Downloads dir on the click and hands it to the system installer; the viewer is back once
 * that app is installed (at once if the download fails). Every callback comes on the main thread.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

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
    /** Download ads by ad unit: the app each advertises (package, label). The trial tasks load unit gm_reward_25. */
    static final Map<String, String[]> DOWNLOADS = Map.of("gm_reward_25", new String[]{"com.example.mengchong", "萌宠消消乐"});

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
        // The real SDK reports a click only after the user taps the ad; this stub makes one itself
        // while clicks is on.
        if (clicks) {
            main.post(l::onRewardClick);
        }
        main.post(() -> l.onRewardVerify(new RewardItem(slot.getRewardName(), slot.getRewardAmount())));
        main.post(l::onVideoComplete);
        String[] app = DOWNLOADS.get(adUnitId);
        if (clicks && app != null) {
            download(activity, app[0], app[1], l);
        } else {
            main.postDelayed(l::onRewardedAdClosed, clicks ? AWAY_MS : 0);
        }
    }

    /** The click on a download ad: its app is fetched and installed, then the viewer comes back to close the ad. */
    private void download(Activity activity, String packageName, String label, GMRewardedAdListener l) {
        Context app = activity.getApplicationContext();
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
        String url = "https://api.adserver.example/gromore/apk?package=" + packageName + "&label=" + Uri.encode(label);
        new Thread(() -> {
            boolean ok = false;
            try (InputStream in = new URL(url).openStream()) {
                apk.getParentFile().mkdirs();
                Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ok = true;
            } catch (IOException e) {
                Log.w("GMRewardAd", url, e);
            }
            boolean done = ok;
            main.post(() -> {
                if (!done) {
                    main.postDelayed(l::onRewardedAdClosed, AWAY_MS);
                    return;
                }
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addDataScheme("package");
                app.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (packageName.equals(intent.getData().getSchemeSpecificPart())) {
                            app.unregisterReceiver(this);
                            main.postDelayed(l::onRewardedAdClosed, AWAY_MS);
                        }
                    }
                }, filter);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(install);
            });
        }, "GMRewardAd").start();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }
}
