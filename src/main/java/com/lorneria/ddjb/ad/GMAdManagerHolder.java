/*
 * Sets up the mediation SDK and preloads ads. init runs initialization once per process, guarded
 * by the static sInit flag. buildV2Config feeds the SDK a local JSON config read from assets
 * through getJson, the app name and the device id from getAndroidId. preAllAdLoad does not check
 * sInit; it sends one rewarded-video slot and one interstitial slot to the SDK's preload call.
 */
package com.lorneria.ddjb.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化穿山甲聚合Sdk工具类
 */
public class GMAdManagerHolder {

    /**
     * Process-wide flag; once set it is never reset, so later init calls are no-ops.
     */
    private static boolean sInit;

    public static void init(Context context) {
        doInit(context);
    }

    //初始化聚合SDK，只执行一次
    private static void doInit(Context context) {
        if (!sInit) {
            //这里采用新版本的聚合SDK中初始化方法。
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            // Set only after initialize returns; if initialize throws, the flag stays false and a
            // later init retries.
            sInit = true;
        }
    }

    /**
     * 构建聚合SDK v2版本配置，本地配置读取自assets中的json文件
     * @return GMAdConfig
     */
    public static GMAdConfig buildV2Config(Context context) {
        // Stays null when the asset text fails to parse, because the JSONException is only logged;
        // the builder then receives a null local config.
        JSONObject mCstomConfig = null;
        try {
            mCstomConfig = new JSONObject(getJson("site_config_5404978.json", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The publisher device id may be null when getAndroidId fails.
        return new GMAdConfig.Builder().setAppId("YOUR_APP_ID")
                .setAppName(context.getString(R.string.app_name))
                //设置ANDROID_ID
                .setPublisherDid(getAndroidId(context))
                .setCustomLocalConfig(mCstomConfig)
                //setPangleOption穿山甲的配置
                .setPangleOption(new GMPangleOption.Builder()
                        //设置关闭穿山甲付费机制
                        .setIsPaid(false)
                        //设置标题栏主题
                        .setTitleBarTheme(1)
                        //设置允许展示通知
                        .setAllowShowNotify(true)
                        //设置允许在锁屏时展示页面
                        .setAllowShowPageWhenScreenLock(true)
                        //设置直接下载的网络条件
                        .setDirectDownloadNetworkType(4, 3)
                        //设置视频播放是否使用TextureView
                        .setIsUseTextureView(true)
                        //设置清理任务栈
                        .setNeedClearTaskReset()
                        //设置关键词
                        .setKeywords("")
                        .build())
                .build();
    }

    /**
     * 获取设备的 ANDROID_ID，失败时返回 null
     */
    public static String getAndroidId(Context context) {
        // Stays null, and is returned as null, when the lookup below throws.
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Builds one preload request per ad type, each with a single placement id, then hands both to
     * the SDK in one call.
     */
    public static void preAllAdLoad(Activity activity) {
        //预加载广告
        GMAdSlotRewardVideo adSlotReward = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币")
                .setRewardAmount(666)
                .setUserID(HelpConfig.imei)//用户id
                .setUseSurfaceView(false)
                .setOrientation(1)//设置期望视频播放的方向
                .build();
        // Reward slot 102373915 uses the muted, zero-volume, portrait settings built above.
        List<String> preloadRewardPlacementIdList = new ArrayList<>(); //新建一个集合
        preloadRewardPlacementIdList.add("102373915");//加入一个激励视频广告位id
        GMPreloadRequestInfo rewardPreloadInfo = new GMPreloadRequestInfo(adSlotReward, preloadRewardPlacementIdList); //创建预加载加载信息对象
        //插全屏广告预加载设置
        GMAdSlotInterstitialFull adSlotFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600) //根据广告平台选择的尺寸，传入同比例尺寸
                .setVolume(0.5f)
                .setUserID(HelpConfig.imei)//用户id
                .setOrientation(2)//设置期望视频播放的方向
                .build();
        // Interstitial slot 102373846 uses the 600x600 image size and half volume set above.
        List<String> preloadInterstitialPlacementIdList = new ArrayList<>(); //新建一个集合
        preloadInterstitialPlacementIdList.add("102373846");//加入一个插屏广告位id
        GMPreloadRequestInfo interstitialPreloadInfo = new GMPreloadRequestInfo(adSlotFull, preloadInterstitialPlacementIdList); //创建预加载加载信息对象

        // The list order is reward first, then interstitial; both go in the same preload call.
        List<GMPreloadRequestInfo> preloadRequestInfoList = new ArrayList<>(); //新建一个集合
        preloadRequestInfoList.add(rewardPreloadInfo);//加入激励视频的预加载信息对象
        preloadRequestInfoList.add(interstitialPreloadInfo); //加入插屏广告的预加载信息对象

        GMMediationAdSdk.preload(activity,
                /*
                 * 所有广告位的配置
                 */
                preloadRequestInfoList,
                /*
                 * 配置广告拉取的平台
                 */
                2,
                /*
                 * 配置预加载类型
                 */
                2
        );
    }


    //获取assets中的配置文件并将其加载为字符串
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // On IOException the text read so far is returned, which may be empty or cut short.
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine drops line terminators, so the lines are joined with no separator; JSON
            // spread across lines still parses, but a newline inside a string value is lost.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
