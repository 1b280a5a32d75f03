/*
 * Loads and shows one interstitial ad for each request, picking the ad unit and the network from a
 * server reply. getTopOnAd asks the server for an ad id. A channel of 3 sends the request to
 * chaping, which loads an ExpressInterstitialAd and polls until it can be shown. Any other reply
 * goes to the mediation SDK through csjad, once that SDK's config has loaded. csjadpre can load a
 * mediation ad ahead of time into static state, which csjad then uses at most once. Shows and
 * clicks are reported back to the server, and the caller learns of show, fail and close through
 * LoadAdCallBack; the stored context must be an Activity.
 */
package com.lorneria.ddjb.ad;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialAdLoad  {
    /**
     * Ad unit id used by the next load: either the server's aid or the fixed id set on fallback
     * and preload.
     */
    private String codeid = "";
    private Context mContext;
    private LoadAdCallBack loadAdCallBack;
    private int adtype = 0;
    /**
     * Id from the server reply, echoed in the showed and clicked reports; it stays "0" when the
     * server request failed.
     */
    private String tid="0";
    /**
     * Static, so it is shared with the static preloaded ad: it is true only after a preload has
     * finished loading and not yet been consumed by csjad.
     */
    private static boolean issuccess=false;
    private ExpressInterstitialAd expressInterstitialAd;
    private static volatile InterstitialAdLoad interstitialAdLoad;
    // 聚合相关 *****
    private GMSettingConfigCallback mSettingConfigCallback;
    /**
     * Static, so a preload made through csjadpre can be shown later by whichever call reaches
     * csjad.
     */
    private static GMInterstitialFullAd preGMInterstitialFullAd;
    private Timer timer;
    /**
     * Milliseconds the express ad has been polled for readiness, advanced by 500 on each timer
     * tick.
     */
    private long curtime = 0;

    public InterstitialAdLoad(){
        // Created once per instance and registered only while the mediation config is still
        // loading, so csjad runs when it loads. It then uses the fields as they are at that
        // moment, not when it was registered.
        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                csjad();
            }
        };
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock once the single
     * instance is published.
     */
    public static InterstitialAdLoad getInstance() {
        if (interstitialAdLoad == null) {
            synchronized (InterstitialAdLoad.class) {
                if (interstitialAdLoad == null) {
                    interstitialAdLoad = new InterstitialAdLoad();
                }
            }
        }
        return interstitialAdLoad;
    }

    /**
     * Stores the context, type and callback in fields that later asynchronous steps read. A second
     * call before the first finishes overwrites them, so both requests then report to the latest
     * callback.
     */
    public void getTopOnAd(Context context, int type, LoadAdCallBack loadAdCallBack) {
        mContext = context;
        adtype = type;
        this.loadAdCallBack = loadAdCallBack;

        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> resultmap) {
                // A reply counts as usable only when it has a non-empty aid; otherwise the caller
                // is told of failure at once.
                if (resultmap.containsKey("aid")&&!HelperUtils.strEmpty(String.valueOf(resultmap.get("aid")))){
                    tid = String.valueOf(resultmap.get("tid"));
                    codeid = String.valueOf(resultmap.get("aid"));
                    // Channel 3 picks the express interstitial path; any other or missing channel
                    // uses mediation with the server's aid.
                    if (resultmap.containsKey("channel")&&Integer.parseInt(String.valueOf(resultmap.get("channel")))==3) {
                        chaping();
                    }else {
                        if (GMMediationAdSdk.configLoadSuccess()) {
                            csjad();
                        } else {
                            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                        }
                    }
                }else {
                    if (loadAdCallBack!=null){
                        loadAdCallBack.onFail();
                    }
                }
            }

            @Override
            public void onFail(ArrayMap<String, Object> resultmap, Context context) {
                // A missing code stays -1 and is treated like any other error, so the request
                // falls back to the fixed ad unit id.
                int statusCode = -1;
                if (resultmap.containsKey("code")) {
                    statusCode = Integer.parseInt(String.valueOf(resultmap.get("code")));
                }
                // Only status 40303 and 40304 end the request with a failure. For example, code
                // 500 sets codeid to the fixed id and still tries mediation.
                if (statusCode != 40303 && statusCode != 40304) {//非这几个错误，则请求csj广告id
                    codeid = "YOUR_AD_UNIT_ID";
                    if (GMMediationAdSdk.configLoadSuccess()) {
                        csjad();
                    } else {
                        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                    }
                } else {
                    // Runs the base class's failure handling before telling the caller.
                    super.onFail(resultmap, context);
                    if (loadAdCallBack!=null){
                        loadAdCallBack.onFail();
                    }
                }
            }
        },"GET").execute("https://api.example/api/v2/ads/action/load?class=10001&&channel=0&type="+type, null);
    }

    /**
     * Preloads only and shows nothing. It needs an Activity context because csjadpreload casts it.
     */
    public void csjadpre(Context context){
        mContext = context;
        codeid = "YOUR_AD_UNIT_ID";
        if (GMMediationAdSdk.configLoadSuccess()) {
            csjadpreload();
        } else {
            // This callback is a separate lambda, so unCall, which unregisters only
            // mSettingConfigCallback, leaves it registered.
            GMMediationAdSdk.registerConfigCallback(() -> csjadpreload());
        }
    }

    /**
     * Replaces any earlier preload. The ad's load result only flips issuccess, which csjad reads
     * later.
     */
    private void csjadpreload() {
        preGMInterstitialFullAd =new GMInterstitialFullAd(((Activity)mContext), codeid);
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 传入百度聚合形式广告位的参数
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 传入广点通聚合形式广告位的参数
                .setImageAdSize(600,600)
                .setVolume(0.5f)
                .setUserID(HelpConfig.imei)
                .setOrientation(2) //设置期望整体广告图片方向
                .build();
        preGMInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                issuccess = false;
            }

            @Override
            public void onInterstitialFullAdLoad() {
                issuccess = true;
            }

            @Override
            public void onInterstitialFullCached() {

            }
        });
    }

    private void csjad() {
        // The preload is used only if its load succeeded and the SDK still reports it ready.
        // Clearing issuccess first makes each preload show at most once.
        if (issuccess&&preGMInterstitialFullAd!=null&&preGMInterstitialFullAd.isReady()) {
            issuccess = false;
            show(preGMInterstitialFullAd);
        } else {
            // Cleared here too, so a preload that is no longer ready is never tried again.
            issuccess = false;
            GMInterstitialFullAd mInterstitialFullAd = new GMInterstitialFullAd(((Activity) mContext), codeid);
            GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 传入百度聚合形式广告位的参数
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 传入广点通聚合形式广告位的参数
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f)
                    .setUserID(HelpConfig.imei)
                    .setOrientation(2) //设置期望整体广告图片方向
                    .build();
            // This ad is shown as soon as it loads; a load error becomes a caller failure.
            mInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullLoadFail(AdError adError) {
                    if (loadAdCallBack != null) {
                        loadAdCallBack.onFail();
                    }
                }

                @Override
                public void onInterstitialFullAdLoad() {
                    show(mInterstitialFullAd);
                }

                @Override
                public void onInterstitialFullCached() {

                }
            });
        }
    }

    /**
     * Attaches the event listener before showAd so the show, click and close events are caught. An
     * ad that is null or not ready ends in onFail instead.
     */
    private void show(GMInterstitialFullAd mInterstitialFullAd) {
        if (mInterstitialFullAd != null && mInterstitialFullAd.isReady()) {
            mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onInterstitialFullShow() {
                    if (loadAdCallBack != null) {
                        loadAdCallBack.onShow();
                    }
                    // Stays empty when the SDK gives no show ECPM, so the report is still sent,
                    // just with an empty ecpm.
                    String preecpm = "";
                    if (mInterstitialFullAd.getShowEcpm() != null) {
                        preecpm = mInterstitialFullAd.getShowEcpm().getPreEcpm();
                    }
                    //-------------------- 获取信息-----------------------
                    if (mInterstitialFullAd.getShowEcpm() != null) {
                        // Saves the last shown ECPM and network name locally; this happens only
                        // when ECPM info exists.
                        DBHelper.getInstance(mContext).add("interstitial_native_ecpm", preecpm);
                        DBHelper.getInstance(mContext).add("interstitial_native_plat", mInterstitialFullAd.getShowEcpm().getAdnName());

                        Log.d("TMediationSDK end", "ecpm--" + preecpm + "plat" + mInterstitialFullAd.getShowEcpm().getAdNetworkRitId() + "name" + mInterstitialFullAd.getShowEcpm().getAdnName());
                    }
                    // Reports the show with the request type, tid, ECPM and mediation platform id.
                    new AsyncConnection(mContext, null, "GET").execute("https://api.example/api/v2/ads/action/showed?class=10001&channel=" + HelpConfig.jhtype + "&type=" + adtype +"&ecpm="+preecpm + "&tid=" + tid + "&platformname="+mInterstitialFullAd.getAdNetworkPlatformId(), null);
                }

                @Override
                public void onInterstitialFullShowFail(AdError adError) {
                    if (loadAdCallBack != null) {
                        loadAdCallBack.onFail();
                    }
                }

                @Override
                public void onInterstitialFullClick() {
                    String preecpm="";
                    if (mInterstitialFullAd.getShowEcpm()!=null){
                        preecpm=mInterstitialFullAd.getShowEcpm().getPreEcpm();
                    }
                    // Reports the click with the same fields as the show report.
                    new AsyncConnection(mContext, null, "GET").execute("https://api.example/api/v2/ads/action/clicked?class=10001&channel=" + HelpConfig.jhtype + "&type=" + adtype+"&ecpm="+preecpm + "&tid=" + tid + "&platformname="+mInterstitialFullAd.getAdNetworkPlatformId(), null);
                }

                @Override
                public void onInterstitialFullClosed() {
                    if (loadAdCallBack != null) {
                        loadAdCallBack.onClose();
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onVideoError() {
                    // A video error during playback is passed on as a plain failure.
                    if (loadAdCallBack != null) {
                        loadAdCallBack.onFail();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {

                }
            });
            mInterstitialFullAd.showAd((Activity) mContext);
        } else {
            if (loadAdCallBack != null) {
                loadAdCallBack.onFail();
            }
        }
    }

    /**
     * Stops a pending config load from later calling csjad, and stops any express readiness poll
     * still running.
     */
    public void unCall() {
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Resets the poll counter and cancels any earlier poll, so a new request never inherits an old
     * timer or elapsed time.
     */
    private void chaping() {
        curtime = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        expressInterstitialAd = new ExpressInterstitialAd(mContext, codeid);
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                // 每500ms检查一次是否可展示，超过3秒则放弃
                timer = new Timer();
                // Starts at once and ticks every 500 ms. Readiness is checked at 0, 500, …, 2500
                // ms (six checks); on the tick where curtime reaches 3000 the timer cancels
                // without showing, and the caller is not told.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (curtime >= 3000) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        } else {
                            if (expressInterstitialAd != null && expressInterstitialAd.isReady()) {
                                // Captures the ad and the activity as they are on this tick, since
                                // the timer runs off the UI thread and showing must be posted to
                                // it.
                                final ExpressInterstitialAd readyAd = expressInterstitialAd;
                                final Activity activity = (Activity) mContext;
                                activity.runOnUiThread(() -> readyAd.show(activity));
                                // Cancels right after posting the show, so the ad is shown at most
                                // once per poll.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                            curtime += 500;
                        }
                    }
                }, 0, 500);
            }

            @Override
            public void onAdClick() {
                String preecpm="";
                // Uses the SDK's ECPM level string, or empty when it has none.
                if (expressInterstitialAd.getECPMLevel()!=null){
                    preecpm=expressInterstitialAd.getECPMLevel();
                }
                // The express path has no mediation platform id, so platformname is sent empty.
                new AsyncConnection(mContext, null, "GET").execute("https://api.example/api/v2/ads/action/clicked?class=10001&channel=" + HelpConfig.jhtype + "&type=" + adtype+"&ecpm="+preecpm + "&tid=" + tid + "&platformname=", null);
            }

            @Override
            public void onAdClose() {
                if (loadAdCallBack != null) {
                    loadAdCallBack.onClose();
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                if (loadAdCallBack != null) {
                    loadAdCallBack.onFail();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onNoAd(int i, String s) {
                // Getting no ad is treated the same as a load failure.
                if (loadAdCallBack != null) {
                    loadAdCallBack.onFail();
                }
            }

            @Override
            public void onADExposed() {
                // Exposure is what counts as a show on this path: the caller hears onShow, and
                // then the showed report is sent.
                if (loadAdCallBack != null) {
                    loadAdCallBack.onShow();
                }
                String preecpm="";
                if (expressInterstitialAd.getECPMLevel()!=null){
                    preecpm=expressInterstitialAd.getECPMLevel();
                }
                new AsyncConnection(mContext, null, "GET").execute("https://api.example/api/v2/ads/action/showed?class=10001&channel=" + HelpConfig.jhtype + "&type=" + adtype+"&ecpm="+preecpm + "&tid=" + tid + "&platformname=", null);
            }

            @Override
            public void onADExposureFailed() {
                if (loadAdCallBack != null) {
                    loadAdCallBack.onFail();
                }
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
        // Loading starts only after the listener is set, so no load event is missed.
        expressInterstitialAd.load();
    }

    /**
     * A concrete class with empty methods, so callers override only the events they need; a null
     * callback is checked everywhere it is used.
     */
    public static class LoadAdCallBack {
        public void onShow() {
        }

        public void onFail() {
        }

        public void onClose() {
        }
    }
}
