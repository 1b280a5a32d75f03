/*
 * Loads one native express ad through the mediation SDK and shows it inside a container under the
 * given layout, then reports each show and click back to the server. getTopOnAd waits until the
 * layout has been measured and converts its width to dp. It then asks the server for a slot id, or
 * falls back to a fixed id when the request fails. csjad starts straight away if the SDK config is
 * already loaded, or later through mSettingConfigCallback. csjad reads the shared fields codeid,
 * tid and adwidth, so they must be set before it runs. unCall releases the callback and the
 * loader.
 */
package com.lorneria.ddjb.ad;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;

import java.util.List;

/**
 * 聚合信息流模板广告
 */
public class ExpressAdLoad {

    /**
     * The dislike callback casts this to Activity, so when a loaded ad has dislike support a
     * non-Activity context throws ClassCastException.
     */
    private Context mContext;
    /**
     * Container width in dp, measured in getTopOnAd; it stays 0 if csjad runs before measuring.
     */
    private int adwidth = 0;
    /**
     * Slot id passed to GMUnifiedNativeAd; it comes from the server's "aid" or from the fixed
     * fallback in onFail.
     */
    String  codeid = "";
    /**
     * Echoed as tid in the show and click reports; on the fallback path it keeps its last value,
     * "0" at first.
     */
    String  tid    = "0";
    /**
     * Container that must hold a TTNativeAdView with id csjad, where the rendered ad is placed.
     */
    private LinearLayout adview;
    public ExpressAdLoad(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Kept as a field so unCall can destroy the loader that csjad created.
     */
    private GMUnifiedNativeAd gmUnifiedNativeAd;
    /**
     * Does nothing unless HelpConfig.islogin is true and the layout is non-null.
     */
    public void getTopOnAd(LinearLayout adview) {
        this.adview = adview;
        if(HelpConfig.islogin){
            LinearLayout ad = this.adview;
            if(ad!=null){
                // Posting defers the work until after layout; before that getWidth would return 0
                // and the ad size would be 0.
                ad.post(() -> {
                    float density = mContext.getResources().getDisplayMetrics().density;
                    if(density<=0){
                        density = 1;
                    }
                    // Pixels to dp, rounded: 1080 px at density 3.0 gives 360 + 0.5, which
                    // truncates to 360. The density guard above avoids dividing by zero.
                    adwidth = (int)(this.adview.getWidth()/density+0.5f);
                    new AsyncConnection(mContext, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> data) {
                            // A missing or empty "aid" ends here: no ad is loaded and the fallback
                            // slot is not used.
                            if(data.containsKey("aid")){
                                if(!HelperUtils.strEmpty(String.valueOf(data.get("aid")))){
                                    // String.valueOf turns a missing "tid" into the text "null",
                                    // which is then sent in reports.
                                    tid = String.valueOf(data.get("tid"));
                                    codeid = String.valueOf(data.get("aid"));
                                    //广告sdk已初始化，则直接加载广告
                                    if (GMMediationAdSdk.configLoadSuccess()) {
                                        csjad();
                                    } else {
                                        //广告sdk尚未初始化完成，则设置相关回调:这里GMSettingConfigCallback为全局变量
                                        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                                    }
                                }
                            }
                        }
                        @Override
                        public void onFail(ArrayMap<String, Object> data, Context context) {
                            // Stays -1 when the response has no "code"; a non-numeric value makes
                            // parseInt throw NumberFormatException.
                            int    code = -1;
                            if(data.containsKey("code")){
                                code = Integer.parseInt(String.valueOf(data.get("code")));
                            }
                            // Only these two codes go to the base onFail; every other failure
                            // still shows an ad from the fixed slot 102374319.
                            if(code ==40303 || code ==40304){
                                super.onFail(data, context);
                            }else {
                                //请求失败时使用默认广告位
                                codeid ="102374319";
                                //广告sdk已初始化，则直接加载广告
                                if (GMMediationAdSdk.configLoadSuccess()) {
                                    csjad();
                                } else {
                                    //广告sdk尚未初始化完成，则设置相关回调:这里GMSettingConfigCallback为全局变量
                                    GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                                }
                            }
                        }
                    },"GET").execute(
                            "https://api.sample-host.example/api/v2/ads/action/load?class=10002&&channel="+HelpConfig.jhtype+"&type=22",
                            null);
                });
            }
        }
    }
    /**
     * Uses codeid and adwidth as they are when called, so callers must set them first; each call
     * replaces gmUnifiedNativeAd.
     */
    final void csjad() {
        gmUnifiedNativeAd  = new GMUnifiedNativeAd(mContext, codeid);
        // Asks for one ad of style 1, with the width in dp from getTopOnAd and 0 passed as the
        // height.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(    GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setAdStyleType(1)
                .setImageAdSize(adwidth,0)
                .setAdCount(1)
                .build();
        gmUnifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty result returns without rendering, leaving the container unchanged.
                if(ads.size()==0){
                    return;
                }
                GMNativeAd ad = ads.get(0);
                if (ad.hasDislike()) {
                    ad.setDislikeCallback((Activity) mContext, new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            // When the user dismisses the ad, clearing the csjad container removes
                            // the ad view.
                            TTNativeAdView nativead =  adview.findViewById(R.id.csjad);
                            nativead.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }
                        @Override
                        public void onRefuse() {

                        }
                    });
                }
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onRenderSuccess(float viewWidth, float viewHeight) {
                        // The express view is only available after rendering succeeds;
                        // removeAllViews first keeps at most one ad in the container.
                        TTNativeAdView nativead =  adview.findViewById(R.id.csjad);
                        if (nativead != null) {
                            View nad = ad.getExpressView();
                            if (nad != null) {
                                nativead.removeAllViews();
                                nativead.addView(nad);
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onAdShow() {

                        // When no eCPM info exists, ecpm stays empty and the report below sends
                        // "ecpm=" with no value.
                        String ecpm = "";
                        if(ad.getShowEcpm()!=null){
                            ecpm = ad.getShowEcpm().getPreEcpm();
                        }
                        //展示日志
                        if (ad.getShowEcpm()!= null){
                            // Stores the latest eCPM and network name under fixed keys, replacing
                            // nothing else; it is skipped when no eCPM info exists.
                            DBHelper.getInstance( mContext).add("customer_native_ecpm", ecpm);
                            DBHelper.getInstance( mContext).add("customer_native_plat", ad.getShowEcpm().getAdnName());
                            Log.d("TMediationSDK end", "ecpm--" + ecpm
                                    + "plat" + ad.getShowEcpm().getAdNetworkRitId()
                                    + "name" + ad.getShowEcpm().getAdnName());
                        }
                        // The show report is fire-and-forget, with a null callback; it carries the
                        // tid from the slot response.
                        new AsyncConnection(mContext, null, "GET").execute(
                                "https://api.sample-host.example/api/v2/ads/action/showed" + "?class=10002&channel="+HelpConfig.jhtype+"&type=22"+"&ecpm="+ ecpm+"&tid="+tid+"&platformname="+ad.getAdNetworkPlatformName(),
                                null);
                    }

                    @Override
                    public void onAdClick() {
                        // The click report has the same eCPM fallback and parameters as the show
                        // report.
                        String ecpm = "";
                        if(ad.getShowEcpm()!=null){
                            ecpm = ad.getShowEcpm().getPreEcpm();
                        }
                        //点击日志
                        new AsyncConnection(mContext, null, "GET").execute(
                                "https://api.sample-host.example/api/v2/ads/action/clicked" + "?class=10002" + "&channel="+HelpConfig.jhtype+"&type=22"+"&ecpm="+ ecpm+"&tid="+tid+"&platformname="+ad.getAdNetworkPlatformName(),
                                null);
                    }
                });
                // Rendering triggers onRenderSuccess or onRenderFail; the view is only added to
                // the layout in onRenderSuccess.
                ad.render();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {

            }

        });
    }

/**
 * GMSdk配置加载成功后再加载广告
 */
GMSettingConfigCallback mSettingConfigCallback=()->{
        // Runs when the SDK config finishes loading, using the codeid already stored by
        // getTopOnAd.
        csjad();
        };

    /**
     * Call when the host goes away, so a pending config callback cannot load an ad later; the
     * loader is destroyed only if csjad has run.
     */
    public void unCall() {
        //广告销毁时，取消SDK的配置回调监听器
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (gmUnifiedNativeAd != null) {
            gmUnifiedNativeAd.destroy();
        }
    }

}
