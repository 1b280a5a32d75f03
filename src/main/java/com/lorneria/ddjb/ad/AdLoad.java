/*
 * Loads and shows rewarded video ads through the mediation SDK, and reports each stage of an ad to
 * the ad server. loadTopOnAd is the entry point. It sets the shared HelpConfig.hasvideo busy flag,
 * shows a loading dialog and asks the server which ad unit to use. Once the SDK config is loaded
 * it calls csjad, either directly or through mSettingConfigCallback. csjad shows the ad cached by
 * csjadpre if it is ready, and otherwise loads a new one. showcsjad attaches a listener that
 * reports show, click and close events and passes results to the caller's LoadAdCallBack. The
 * class is a singleton, and each request overwrites the request fields (type, extra, tid, codeid,
 * context, callback) that the listeners read later.
 */
package com.lorneria.ddjb.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.fview.FloatingView;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.custom.CustomApplication;

public class AdLoad {


    /**
     * Ad type codes. They are sent as the type query parameter and tested by isneedcall, isshiwan
     * and getshiwanid. The values are not contiguous: 18, 21, 22 and 26 to 28 are not declared.
     */
    public final static int FANBEI=1;
    public final static int QIANDAO=2;
    public final static int HONGBAOYU=3;
    public final static int CHUANGGUAN=4;
    public final static int QIANDAOTASK=5;
    public final static int ZIXUNHONGBAO=6;
    public final static int SHIPINGHONGBAO=7;
    public final static int LINGQUANKANSHIPING=8;
    public final static int ZHUANZHUANKANSHIPING=9;
    public final static int LINGQUANSHIWANSHIPING=10;
    public final static int ZHUANZHUANSHIWANSHIPING=11;
    public final static int SHIPINGZHULIHONGBAO=12;
    public final static int XINGYUNJINBI=13;
    public final static int ZHUANPANCHOUJIANG=14;
    public final static int LINGQUANSHIWANSHIPINGYLH=15;
    public final static int ZHUANZHUANSHIWANSHIPINGYLH=16;
    public final static int DALIANGJINBIJILISHIPING=17;
    public final static int LINGQUANSHIWANSHIPINGKUAISHOU=19;
    public final static int ZHUANZHUANSHIWANSHIPINGKUAISHOU=20;
    public final static int ZOULULINGHONGBAO=24;

    public final static int QIPAOHONGBAOSHIPING=23;
    public final static int JILISHIPINGSHIWAN=25;
    public final static int JILISHIPINGSHIWANTHREE=29;
    public final static int JILISHIPINGSHIWANFOUR=30;


    /**
     * Type of the current request, set by loadTopOnAd. Listener callbacks read this field when
     * they run; they do not capture it per ad, so a newer request changes how an earlier ad is
     * reported.
     */
    private int adtpye=0;
    /**
     * Start time of the current request. csjad uses it to keep the loading dialog visible for at
     * least 1000 ms before showing an ad.
     */
    private long loadtime=0;

    @SuppressLint("StaticFieldLeak")
    private static volatile AdLoad adLoad = null;
    private Context mContext;
    /**
     * Ad unit id passed to GMRewardAd. It comes from the server's aid field, or is set to
     * REWARD_AD_UNIT_ID on server failure and for preloads.
     */
    private String codeid="";
    /**
     * Caller-supplied value sent as the ticket parameter when the ad closes.
     */
    private String extra="";
    /**
     * Server-supplied id sent with the show, click and complete reports. It stays "0" until a
     * response with aid sets it.
     */
    private String tid="0";
    private boolean showfview=false;
    private AlertDialog loadDialog;
    /**
     * Once true, addview returns at once, so the tip view is added at most once for this instance.
     */
    private boolean hasfview=false;

    /**
     * Preloaded ad shared across requests. issuccess is true only between a successful preload
     * callback and the next csjad, which consumes it.
     */
    private static GMRewardAd preGmRewardAd;
    private static boolean issuccess;

    private LoadAdCallBack loadAdCallBack=null;


    public static AdLoad getInstance() {
        if (adLoad == null) {
            synchronized (AdLoad.class) {
                if (adLoad == null) {
                    adLoad = new AdLoad();
                }
            }
        }
        return adLoad;
    }

    public void loadTopOnAd(Context context, int adtype, String extra, LoadAdCallBack loadAdCallBack){
        loadTopOnAd(context,adtype,extra,loadAdCallBack,false);
    }
    public void loadTopOnAd(Context context, int adtype, String extra, LoadAdCallBack loadAdCallBack,boolean showfview){
        // A request already in progress blocks new ones; the call returns without calling any
        // callback.
        if (HelpConfig.hasvideo){
            return;
        }
        this.adtpye=adtype;
        this.extra=extra;
        this.showfview=showfview;
        this.loadAdCallBack=loadAdCallBack;
        mContext=context;
        // Set before the server call. It is cleared by onError, by a response without aid, by
        // codes 40303/40304, or by the 1000 ms timer that csjad starts.
        HelpConfig.hasvideo=true;
        loaddialog();
        loadtime=System.currentTimeMillis();
        // Asks the server for an ad unit for this type and channel. Every branch either continues
        // to csjad or ends the request with the dialog removed.
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> jobject) {
                // An aid that is missing or empty means no ad for this type. The caller gets
                // onOhter instead of an ad.
                if (jobject.containsKey("aid") && !HelperUtils.strEmpty(String.valueOf(jobject.get("aid")))){
                    tid=String.valueOf(jobject.get("tid"));
                    codeid=String.valueOf(jobject.get("aid"));
                    // The SDK cannot load ads before its config is ready, so csjad is deferred to
                    // mSettingConfigCallback in that case.
                    if (GMMediationAdSdk.configLoadSuccess()) {
                        csjad();
                    }else{
                        //配置未加载，首先去加载配置
                        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                    }
                }else{
                    HelpConfig.hasvideo=false;
                    removeloaddialog();
                    if (loadAdCallBack!=null){
                        loadAdCallBack.onOhter();
                    }
                }
            }

            @Override
            public void onFail(ArrayMap<String, Object> jobject, Context context) {
                // d stays -1 when the response has no code. A non-numeric code makes parseInt
                // throw NumberFormatException.
                int d=-1;
                if (jobject.containsKey("code")) {
                    d = Integer.parseInt(String.valueOf(jobject.get("code")));
                }
                // Only codes 40303 and 40304 end the request here. Any other failure still shows
                // an ad, using the default unit id.
                if (d == 40303 || d == 40304) {
                    super.onFail(jobject, context);
                    HelpConfig.hasvideo=false;
                    removeloaddialog();
                    if (loadAdCallBack!=null){
                        loadAdCallBack.onOhter();
                    }
                }else{
                    codeid="REWARD_AD_UNIT_ID";
                    if (GMMediationAdSdk.configLoadSuccess()) {
                        csjad();
                    }else{
                        //配置未加载，首先去加载配置
                        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                    }
                }
            }

            @Override
            public void onError() {
                // A network error only clears the busy flag and the dialog; loadAdCallBack is not
                // notified.
                HelpConfig.hasvideo=false;
                removeloaddialog();
            }
        },"GET").execute("https://api.adserver.example/api/v2/ads/action/load?class=10000&&channel=" + HelpConfig.jhtype+"&type="+adtpye,null);
    }

    /**
     * Preloads an ad into preGmRewardAd for the next csjad. The context must be an Activity,
     * because csjadpreload casts it.
     */
    public void csjadpre(Context context){
        mContext=context;
        codeid="REWARD_AD_UNIT_ID";
        if (GMMediationAdSdk.configLoadSuccess()) {
            csjadpreload();
        }else{
            //配置未加载，首先去加载配置
            GMMediationAdSdk.registerConfigCallback(()->{csjadpreload();});
        }
    }

    private void csjadpreload(){

        preGmRewardAd = new GMRewardAd((Activity) mContext, codeid);
        // Same slot settings as the fresh load in csjad: muted, volume 0, reward "金币" × 666, user
        // id HelpConfig.imei, orientation 1.
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//可选是否静音
                .setVolume(0)//可选媒体音量
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//可选，优量汇设置的配置项
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//可选，百度广告设置的配置项
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(666) //奖励的数量
                .setUserID(HelpConfig.imei)//用户id,必传参数
                .setUseSurfaceView(false)
                .setOrientation(1)//必填参数，期望视频的播放方向
                .build();

        preGmRewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // Only the load callback marks the preload as usable. Cached events are ignored
                // and a failure clears the mark.
                issuccess=true;
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                issuccess=false;
            }
        });
    }
    /**
     * Runs csjad once the SDK reports its config loaded. unCall unregisters it.
     */
    private GMSettingConfigCallback mSettingConfigCallback = () -> {
        csjad();
    };

    private void csjad(){

        // Cleared for each new show so that onRewardedAdClosed handles exactly one close.
        HelpConfig.hasOnClose=false;
        // The preloaded ad is used only if its load succeeded and the SDK still reports it ready.
        if (issuccess && preGmRewardAd!=null && preGmRewardAd.isReady()){
            // Consumed here, so one preload serves at most one show.
            issuccess=false;
            // Example: if 300 ms have passed since loadTopOnAd, the timer waits 700 ms before
            // showing. At 1000 ms or more, the ad shows at once.
            long js=System.currentTimeMillis()-loadtime;
            if (js>=1000) {
                removeloaddialog();
                showcsjad(preGmRewardAd);
            }else{
                // 加载框至少显示1秒后再展示广告
                new CountDownTimer(1000-js,1000-js) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        removeloaddialog();
                        showcsjad(preGmRewardAd);
                    }
                }.start();
            }
        }else{
            issuccess=false;
            // Fresh load with the current codeid when no usable preload exists.
            GMRewardAd gmRewardAd = new GMRewardAd((Activity) mContext, codeid);
            GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                    .setMuted(true)//可选是否静音
                    .setVolume(0)//可选媒体音量
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//可选，优量汇设置的配置项
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//可选，百度广告设置的配置项
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(666) //奖励的数量
                    .setUserID(HelpConfig.imei)//用户id,必传参数
                    .setUseSurfaceView(false)
                    .setOrientation(1)//必填参数，期望视频的播放方向
                    .build();


            gmRewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    if (gmRewardAd!=null) {
                        long js=System.currentTimeMillis()-loadtime;
                        if (js>=1000) {
                            removeloaddialog();
                            showcsjad(gmRewardAd);
                        }else{
                            new CountDownTimer(1000-js,1000-js) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    removeloaddialog();
                                    showcsjad(gmRewardAd);
                                }
                            }.start();
                        }
                    }else{
                        removeloaddialog();
                        ((Activity)mContext).runOnUiThread(() -> HelperUtils.showToast(mContext,"广告请求频繁，请稍后重试"));
                    }
                }

                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // On load failure the error is posted to the server. isneedcall types get a
                    // toast; other types get onOhter on the UI thread. hasvideo is left for the
                    // timer below to clear.
                    removeloaddialog();
                    new AsyncConnection(mContext,null).execute("https://api.adserver.example/api/v2/ad/err","code=" + adError.code + "&error=" + adError.message);
                    if (isneedcall(adtpye)){
                        ((Activity)mContext).runOnUiThread(() -> HelperUtils.showToast(mContext,"广告请求频繁，请稍后重试"));
                    }else{
                        if (loadAdCallBack!=null){
                            ((Activity)mContext).runOnUiThread(() -> loadAdCallBack.onOhter());
                        }
                    }
                }
            });
        }


        // Clears the busy flag 1000 ms after csjad starts, whatever the ad's outcome. After that,
        // loadTopOnAd accepts new calls even while an ad is still showing.
        new CountDownTimer(1000, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                HelpConfig.hasvideo=false;
            }
        }.start(); //启动倒计时
    }

    /**
     * An ad that is missing or no longer ready ends the request with onOhter instead of showing
     * it.
     */
    private void showcsjad(GMRewardAd mVideoAd){
        if (mVideoAd==null || !mVideoAd.isReady()){
            removeloaddialog();
            if (loadAdCallBack!=null){
                loadAdCallBack.onOhter();
            }
            return;
        }
        mVideoAd.setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    //广告展示
                    if (showfview){
                        attachview();
                    }
                    // ep stays empty when the SDK has no eCPM info, and is sent as an empty
                    // parameter.
                    String ep="";
                    if (mVideoAd.getShowEcpm()!=null){
                        ep=mVideoAd.getShowEcpm().getPreEcpm();
                    }
                    if (mVideoAd.getShowEcpm()!=null){
                        // Stores the last shown ad's eCPM and network name in DBHelper under
                        // reward_ecpm and reward_plat.
                        DBHelper.getInstance(mContext).add("reward_ecpm",ep);
                        DBHelper.getInstance(mContext).add("reward_plat",mVideoAd.getShowEcpm().getAdnName());
                        Log.d("TMediationSDK end","ecpm--"+ep+"plat"+mVideoAd.getShowEcpm().getAdNetworkRitId()+"name"+mVideoAd.getShowEcpm().getAdnName());
                    }

                    new AsyncConnection(mContext,null,"GET").execute("https://api.adserver.example/api/v2/ads/action/showed?class=10000&channel=" + HelpConfig.jhtype + "&type=" + adtpye+"&ecpm="+ep+"&tid="+tid+"&platformname="+mVideoAd.getAdNetworkPlatformId(),null);
                }

                @Override
                public void onRewardedAdShowFail(AdError adError) {
                    //广告展示失败
                    removeloaddialog();
                    // Reports the show failure with the SDK error code and message. Callers are
                    // notified the same way as a load failure.
                    new AsyncConnection(mContext,null).execute("https://api.adserver.example/api/v2/ad/err","code=" + adError.code + "&error=" + adError.message);

                    if (isneedcall(adtpye)){
                        ((Activity)mContext).runOnUiThread(() -> HelperUtils.showToast(mContext,"广告请求频繁，请稍后重试"));
                    }else{
                        if (loadAdCallBack!=null){
                            ((Activity)mContext).runOnUiThread(() -> loadAdCallBack.onOhter());
                        }
                    }
                }

                @Override
                public void onRewardClick() {
                    //广告被点击
                    if (loadAdCallBack!=null){
                        // The caller hears about the click before the click report is sent.
                        loadAdCallBack.onClick();
                    }
                    String ep="";
                    if (mVideoAd.getShowEcpm()!=null){
                        ep=mVideoAd.getShowEcpm().getPreEcpm();
                    }
                    new AsyncConnection(mContext,null,"GET").execute("https://api.adserver.example/api/v2/ads/action/clicked?class=10000&channel=" + HelpConfig.jhtype + "&type=" + adtpye+"&ecpm="+ep+"&tid="+tid+"&platformname="+mVideoAd.getAdNetworkPlatformId(),null);
                    // For trial types, a ticket is fetched only while HelpConfig.diannoncestr is
                    // empty. Nothing in this class clears it, so later clicks reuse the first
                    // ticket.
                    if (isshiwan(adtpye) && HelperUtils.strEmpty(HelpConfig.diannoncestr)) {
                        new AsyncConnection(mContext, new AsyncCallBack() {
                            @Override
                            public void onSuccess(ArrayMap<String, Object> jobject) {
                                // Stores the ticket as the string form of the response's ticket
                                // field; an absent field gives "null".
                                HelpConfig.diannoncestr=String.valueOf(jobject.get("ticket"));
                            }
                        },"GET").execute("https://api.adserver.example/api/v2/videodown/click?id="+getshiwanid(adtpye),null);
                    }

                }

                @Override
                public void onRewardedAdClosed() {
                    //广告被关闭
                    if (showfview){
                        detachview();
                    }
                    // Guards against a second close event for the same show, so completion is
                    // reported once.
                    if (HelpConfig.hasOnClose){
                        return;
                    }
                    HelpConfig.hasOnClose=true;

                    String ep="";
                    if (mVideoAd.getShowEcpm()!=null){
                        ep=mVideoAd.getShowEcpm().getPreEcpm();
                    }
                    // Reports completion with extra as the ticket. For isneedcall types, the
                    // caller gets both onClose overloads, with the server reply, only when this
                    // request succeeds.
                    new AsyncConnection(mContext, new AsyncCallBack() {
                        @Override
                        public void onSuccess(ArrayMap<String, Object> jobject) {
                            if (loadAdCallBack!=null){
                                if (isneedcall(adtpye)){

                                    ((Activity)mContext).runOnUiThread(() -> {
                                        loadAdCallBack.onClose();
                                        loadAdCallBack.onClose(jobject);
                                    });
                                }
                            }
                        }
                    },"GET").execute("https://api.adserver.example/api/v2/ads/action/completed?class=10000&type=" + adtpye + "&ticket="+extra+"&ecpm="+ep+"&tid="+tid+"&platformname="+mVideoAd.getAdNetworkPlatformId(), null);

                    // Other types get onClose at once, without waiting for the server reply.
                    if (loadAdCallBack!=null){
                        if (!isneedcall(adtpye)){
                            ((Activity)mContext).runOnUiThread(() -> loadAdCallBack.onClose());

                        }
                    }
                }

                @Override
                public void onVideoComplete() {
                    //视频播放完毕
                    if (showfview){
                        // The tip view appears when the video finishes or is skipped, and only
                        // when showfview was requested.
                        addview();
                    }
                }

                @Override
                public void onVideoError() {
                    //视频播放失败
                    removeloaddialog();
                    // Playback errors are reported with code 0, since no SDK error object is given
                    // here.
                    new AsyncConnection(mContext,null).execute("https://api.adserver.example/api/v2/ad/err","code="+0 + "&error=播放失败");
                    if (isneedcall(adtpye)){
                        ((Activity)mContext).runOnUiThread(() -> HelperUtils.showToast(mContext,"播放失败"));
                    }else{
                        if (loadAdCallBack!=null){
                            ((Activity)mContext).runOnUiThread(() -> loadAdCallBack.onOhter());
                        }
                    }
                }

                @Override
                public void onSkippedVideo() {
                    //跳过视频播放
                    if (showfview){
                        addview();
                    }
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {


                }
            });

        // Showing needs an Activity; any other context fails the cast with ClassCastException.
        mVideoAd.showRewardAd((Activity) mContext);
    }


    private void attachview(){
        // The floating view is attached to the app's current activity, not to mContext.
        FloatingView.get().attach(CustomApplication.getActivity());
    }
    private void detachview(){
        FloatingView.get().detach(CustomApplication.getActivity());
    }
    private void addview(){
        if (hasfview){
            return;
        }
        hasfview=true;
        // Configures the shared FloatingView: tip layout, fixed position at top-start with a 350
        // px top margin, not draggable.
        FloatingView.get().customView(R.layout.dialog_video_tips);
        FloatingView.get().setHavmove(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.setMargins(layoutParams.leftMargin,350,layoutParams.rightMargin,layoutParams.bottomMargin);
        FloatingView.get().layoutParams(layoutParams);
        FloatingView.get().add();
        // Loads the animated tip into the layout's video_tips image, caching decoded resources on
        // disk.
        Glide.with(CustomApplication.getActivity())
                .asGif()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .load(R.drawable.video_tips)
                .into((ImageView) FloatingView.get().getView().findViewById(R.id.video_tips));
        // The close button removes the floating view. hasfview stays true, so addview will not add
        // the view again.
        FloatingView.get().getView().findViewById(R.id.close).setOnClickListener(view -> FloatingView.get().remove());
    }

    /**
     * Builds a non-cancelable, undimmed loading dialog. It shows only if the activity is not
     * destroyed, but the window is still set up either way.
     */
    private void loaddialog(){
        loadDialog = new AlertDialog.Builder(mContext).create();
        Window window=loadDialog.getWindow();
        if (!isActivityDestroyed((Activity)mContext)){
            loadDialog.show();
        }
        window.setDimAmount(0f);
        window.setContentView(R.layout.dialog_load_video);
        loadDialog.setCancelable(false);
    }
    /**
     * Dismisses only when the host activity is neither finishing nor destroyed. The reference is
     * always dropped, so repeat calls do nothing.
     */
    public void removeloaddialog(){
        if (loadDialog!=null) {
            if (loadDialog.isShowing()) {
                // The dialog's context is a wrapper around the activity, so its base context is
                // unwrapped to check the activity's state.
                Context context1 = ((ContextWrapper) loadDialog.getContext()).getBaseContext();
                if (context1 instanceof Activity) {
                    Activity activity = (Activity) context1;
                    if (activity.isFinishing() ||
                            activity.isDestroyed()) {
                    } else {
                        loadDialog.dismiss();
                    }
                } else {
                    loadDialog.dismiss();
                }
            }
            loadDialog = null;
        }
    }

    /**
     * Callback with empty defaults; callers override what they need. onOhter signals that no ad
     * was shown or the ad failed, for types that get no toast.
     */
    public static class LoadAdCallBack{
        public void onClose(){}
        public void onClose(ArrayMap<String, Object> jobject){}
        public void onOhter(){}
        public void onClick(){
        }
    }

    // 注销配置加载回调
    public void unCall() {
        // Removes the deferred csjad so a config load after this call does not show an ad.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
    }

    private boolean isActivityDestroyed(Activity act) {
        // A null activity counts as destroyed, so loaddialog skips show().
        return act == null ? true : act.isDestroyed();
    }

    //试玩id
    private int getshiwanid(int adtyp){
        // Maps trial types to the id sent on click. Example: 15 or 16 gives 11, 19 or 20 gives 13,
        // and any other type, such as 10 or 11, gives 6.
        return adtyp==LINGQUANSHIWANSHIPINGYLH || adtyp==ZHUANZHUANSHIWANSHIPINGYLH?11:
                adtyp==LINGQUANSHIWANSHIPINGKUAISHOU || adtyp==ZHUANZHUANSHIWANSHIPINGKUAISHOU?13:6;
    }


    /**
     * Types 1, 8, 9 and 12 wait for the server's completion reply before onClose, and get a toast
     * instead of onOhter on failure.
     */
    private boolean isneedcall(int adtyp){
        return adtyp==FANBEI || adtyp==ZHUANZHUANKANSHIPING ||
                adtyp==LINGQUANKANSHIPING ||
                adtyp==SHIPINGZHULIHONGBAO;
    }

    /**
     * The six trial types whose click also requests a ticket.
     */
    private boolean isshiwan(int adtyp){
        return adtyp==LINGQUANSHIWANSHIPING ||
                adtyp==ZHUANZHUANSHIWANSHIPING ||
                adtyp==LINGQUANSHIWANSHIPINGYLH ||
                adtyp==ZHUANZHUANSHIWANSHIPINGYLH ||
                adtyp==LINGQUANSHIWANSHIPINGKUAISHOU ||
                adtyp==ZHUANZHUANSHIWANSHIPINGKUAISHOU;
    }


}
