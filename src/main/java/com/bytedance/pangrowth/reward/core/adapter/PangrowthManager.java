/*
 * Coordinates start-up of the reward SDK and the optional partner SDKs it bundles, through one
 * shared instance. init stores the config, context and callback. It sets up logging, crash
 * reporting, monitoring, SdkState and debug output. It then runs initCore at once if AppLog
 * already has a device id; otherwise an AppLog observer reports the id and initCore is posted to
 * the main thread. initCore starts the game SDK and stops early in a mini-app process; otherwise
 * it starts LuckyCat, the DP SDK and RedManager and then reports success. Most partner steps are
 * gated on SDKIncludeUtils reporting that SDK as included, and analytics events mark the start and
 * end of init.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowth.dpsdk.DpSdkHelper;
import com.bytedance.pangrowth.reward.api.GameConfig;
import com.bytedance.pangrowth.reward.api.IRewardInitCallback;
import com.bytedance.pangrowth.reward.api.RedConfig;
import com.bytedance.pangrowth.reward.api.RewardConfig;
import com.bytedance.pangrowth.reward.api.RewardSDK;
import com.bytedance.pangrowth.reward.core.log.LogUtils;
import com.bytedance.pangrowth.reward.utils.AppInfoUtils;
import com.bytedance.pangrowthsdk.base.AdSdkType;
import com.bytedance.pangrowthsdk.base.AdTypeUtils;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The private constructor plus the holder class make getInstance return the same object every
 * time, so the fields below are shared by every caller.
 */
public class PangrowthManager {
    /**
     * Set by init and read later by initCore, getRewardConfig and logEvent; while it is still
     * null, logEvent leaves app_id out of its payload.
     */
    private RewardConfig config = null;
    private Context context = null;
    private PangrowthAccount account = null;
    /**
     * Receives onInitResult(true) when initCore finishes or exits for a mini-app process; it may
     * be null, and each use checks it.
     */
    private IRewardInitCallback initCallback = null;
    /**
     * True only between init deferring for a missing did and the first id callback, so that
     * initCore is scheduled once even though two observer methods call onDidReady.
     */
    private boolean waitingForDid = false;
    /**
     * Bound to the main looper, so deferred initCore runs on the main thread whichever thread the
     * AppLog observer is called on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private PangrowthManager() {

    }
    public IPangrowthTaskTabFragment getTaskTabFragment() {
        return RedPackageSDK.getFragment();
    }

    public static PangrowthManager getInstance() {
        return InstanceHolder.instance;
    }

    public PangrowthAccount getAccount() {
        return account;
    }

    /**
     * Stores the account, then forwards it to each included partner. The game SDK gets
     * toUserInfo's result, which is null for a null account or a user id that is not positive.
     * LuckyCat gets the account unchanged.
     */
    public void setAccount(PangrowthAccount account) {
        this.account = account;
        if (SDKIncludeUtils.getPartnerGameStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            PangrowthGameSDK.updateUserInfo(toUserInfo(account));
        }

        if (SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            RedPackageSDK.applyAccount(account);
        }
    }
    /**
     * A null or empty process name counts as not being a mini-app process, since TextUtils.isEmpty
     * covers both.
     */
    private boolean isMiniAppProcess(Application application) {
        //进程名包含 miniapp 时视为小程序进程
        if (!TextUtils.isEmpty(AppInfoUtils.getProcessName(application))) {
            return AppInfoUtils.getProcessName(application).contains("miniapp");
        } else {
            return false;
        }
    }
    /**
     * Passes the context and event string straight to TTWebViewHelper.initTTWebSdk; no analytics
     * event is logged here.
     */
    public void reportEvent(Context context, String event) {
        TTWebViewHelper.INSTANCE.initTTWebSdk(context, event);
    }

    public boolean checkReady(Context context) {
        return TTWebViewHelper.INSTANCE.isInSpecialProcess(context);
    }

    /**
     * Order matters: logging comes first so later steps log at the configured level. Then come the
     * init-start event, crash and monitor set-up, SdkState and debug output, and only after that
     * the device id check that decides when initCore runs.
     */
    public void init(RewardConfig config, Context context, IRewardInitCallback initCallback) {
        this.config = config;
        this.context = context;
        this.initCallback = initCallback;

        initLog(config, context);
        LogUtils.logInfo("PangrowthManager", "init start");
        reportInitStart();

        ApmHelper.initCrashSdk(context);
        ApmHelper.initMonitor(context, Integer.valueOf(config.getAppId()));
        // The casts here and in initCore require getApplicationContext to return an Application.
        configureDp((Application) context.getApplicationContext(), config);

        applyDebugMode(config);

        // A null or empty did means AppLog has not produced a device id yet, so initCore must wait
        // for it.
        if (AppLog.getDid() == null || AppLog.getDid().isEmpty()) {
            waitingForDid = true;
            //wait for did generated
            LogUtils.logInfo("PangrowthManager", "did not generated, wait for it");
            // Both id callbacks route to onDidReady; the other three callbacks are required by the
            // interface and do nothing.
            AppLog.addDataObserver(new IDataObserver() {
                @Override
                public void onIdLoaded(String newUserUniqueID, String newSSID, String ssidOrOldUserUniqueID) {
                    onDidReady();
                }

                @Override
                public void onRemoteIdGet(boolean idChanged, String did, String iid, String ssid, String userUniqueID, String bdDid, String ssidOrOldUserUniqueID) {
                    onDidReady();
                }

                @Override
                public void onRemoteConfigGet(boolean success, JSONObject headerInfoConfigJson) {

                }

                @Override
                public void onAbVidsChange(String vids, String extraVids) {

                }

                @Override
                public void onRemoteAbConfigGet(boolean idChanged, JSONObject abConfigJson) {

                }
            });

            // On this path initCallback is not invoked until the deferred initCore runs.
            return;
        } else {
            waitingForDid = false;
            //continue to init
            LogUtils.logInfo("PangrowthManager", "did already generated, init immediately");
        }

        initCore(config, context);
    }

    /**
     * The flag is checked and cleared before posting. If onIdLoaded and onRemoteIdGet both fire,
     * the second call only logs the did and does not schedule initCore again. initCore then uses
     * the config and context stored by init.
     */
    private void onDidReady() {
        LogUtils.logInfo("PangrowthManager", "did updated, did = " + AppLog.getDid());
        if (waitingForDid == true) {
            waitingForDid = false;
            LogUtils.logInfo("PangrowthManager", "init after did generated");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initCore(config, context);
                }
            });
        }
    }

    /**
     * AdLogHelper is set up whatever the debug flag; only debug mode lowers LogUtils to Log.DEBUG.
     */
    private void initLog(RewardConfig config, Context context) {
        AdLogHelper.INSTANCE.initAdLog(context);
        if (config.isDebug()) {
            LogUtils.setLogLevel(Log.DEBUG);
        }
    }

    private void initCore(RewardConfig config, Context context) {
        LogUtils.logInfo("PangrowthManager", "init core");

        // The game SDK starts before the mini-app check, so it is the only partner that can be
        // started in a mini-app process.
        if (SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS && config.isInitMicroGame()) {
            initGameSdk((Application) context.getApplicationContext(), config);
        }

        // In a mini-app process the callback still reports success, but LuckyCat, the DP SDK,
        // RedManager, the WebView report and the init-end event are all skipped.
        if (isMiniAppProcess((Application) (context.getApplicationContext()))) {
            if (initCallback != null) {
                initCallback.onInitResult(true);
            }
            return;
        }

        initLuckycat((Application) context.getApplicationContext(), config);
        initDpSdk((Application) context.getApplicationContext(), config);

        // Auto-show is off when no red packet config is given; getRedConfig itself is dereferenced
        // without a check, so RewardConfig must supply one.
        boolean redPacketEnable = config.getRedConfig().getRedPacketConfig() == null ? false :
                config.getRedConfig().getRedPacketConfig().autoShowRedPacket();
        RedManager.INSTANCE.init(context, redPacketEnable);

        TTWebViewHelper.INSTANCE.reportWebViewLoaded();

        // Success is reported before the init-end event is sent.
        if (initCallback != null) {
            initCallback.onInitResult(true);
        }

        LogUtils.logInfo("PangrowthManager", "init end");
        reportInitEnd();
    }

    private void applyDebugMode(RewardConfig config) {
        if (config.isDebug()) {
            LogUtils.logWarning("PangrowthManager", "open pangrowthSDK debug");
            printDebugInfo(config);
        } else {
            LogUtils.logWarning("PangrowthManager", "close pangrowthSDK debug");
        }
    }

    /**
     * RedPackageSDK starts only when LuckyCat is included. Its config carries the debug flag, app
     * id, account service, and the DP and micro-game init flags. It also wraps the cat function
     * and ad video callback in RedPackageFuncAdapter.
     */
    private void initLuckycat(Application application, RewardConfig config) {
        boolean isIncludeLuckyCat = SDKIncludeUtils.getPartnerLuckycatStatus() == SDKIncludeStatus.INCLUDE_STATUS ?
                true : false;

        RedConfig redConfig = config.getRedConfig();
        // 初始化红包SDK，仅在宿主包含LuckyCat时
        LogUtils.logInfo("PangrowthManager", "isIncludeLuckyCat:" + isIncludeLuckyCat);
        if (isIncludeLuckyCat) {
            RedPackageSDK.init(application,
                    new RedPackageConfig.Builder()
                            .isDebug(config.isDebug())
                            .debugSettings(config.getRedConfig().getDebugSettings())
                            .redPackageFunction(new RedPackageFuncAdapter(redConfig.getCatFunction(), config.getAdVideoEventCallback()))
                            .appId(config.getAppId())
                            .isPangrowthInnerInitDp(config.isInitDpSDK())
                            .isPangrowthInnerInitMicroApp(config.isInitMicroGame())
                            .accountService(config.getRedConfig().getAccountService())
                            .logService(new LogServiceImpl())
                            .setWebviewConfig(new WebviewConfig(redConfig.isNeedPrecreate()))
                            .build()
            );
        }
        // Runs even when LuckyCat is absent, using whatever did AppLog holds now; on the deferred
        // path that is the id just loaded.
        AdLogHelper.INSTANCE.initCloudMessaging(application.getApplicationContext(), AppLog.getDid());
    }

    /**
     * The listener is installed whether or not DP is included. With DP included, init(application)
     * runs when the config asks for DP init, and the no-argument init runs otherwise. For example,
     * isInitDpSDK false with DP included calls init(). Without DP nothing starts.
     */
    private void initDpSdk(Application application, RewardConfig config) {
        DpSdkHelper.INSTANCE.setDpListener(new DpSdkAdapter(config));

        if (config.isInitDpSDK() == true && SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            DpSdkHelper.INSTANCE.init(application);
        } else if (SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            DpSdkHelper.INSTANCE.init();
        }
    }

    /**
     * Returns without starting anything when the partner game SDK is absent or no GameConfig is
     * given.
     */
    public void initGameSdk(Application application, RewardConfig config) {
        LogUtils.logInfo("PangrowthManager", "initGameSdk start:" + SDKIncludeUtils.getPartnerGameStatus().toString());
        if (SDKIncludeUtils.getPartnerGameStatus() == SDKIncludeStatus.INCLUDE_STATUS) {

            boolean pangrowthGameSDKInclude = SDKIncludeUtils.getPartnerGameStatus() == SDKIncludeStatus.INCLUDE_STATUS ? true : false;
            LogUtils.logInfo("PangrowthManager", "initGameSdk :" + pangrowthGameSDKInclude);

            final GameConfig gameConfig = config.getGameConfig();
            if (gameConfig == null) {
                return;
            }

            LogUtils.logInfo("PangrowthManager", "initGameSdk begin");
            // The wrapper calls gameConfig.getGameLoginService() anew on every call. When no host
            // login service exists, null goes to the builder and a warning is logged.
            AbsLoginService gameLoginService = null;
            if (gameConfig.getGameLoginService() != null) {
                gameLoginService = new AbsLoginService() {
                    @Override
                    public boolean login(Context context, PangrowthLoginType loginType, HashMap<String, Object> extras) {
                        return gameConfig.getGameLoginService().login(context, loginType, extras);
                    }

                    @Override
                    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
                        return gameConfig.getGameLoginService().handleMicroGameActivityLoginResult(requestCode, resultCode, data);
                    }
                };
            } else {
                LogUtils.logWarning("PangrowthManager", "initGameSdk loginService is null");
            }

            // Every GameConfig value is copied into the builder, along with the app id, debug flag
            // and ad video callback from RewardConfig.
            PangrowthGameSDK.init(application,
                    new PangrowthGameConfig.Builder()
                            .AdVideoEventCallback(config.getAdVideoEventCallback())
                            .absLoginService(gameLoginService)
                            .debug(config.isDebug())
                            .appId(config.getAppId())
                            .excitingVideoId(gameConfig.getExcitingVideoId())
                            .hideFeedbackMenu(gameConfig.isHideFeedbackMenu())
                            .absGameProvider(gameConfig.getGameProvider())
                            .hideShareMenu(gameConfig.isHideShareMenu())
                            .expressViewAcceptedHeight(gameConfig.getExpressViewAcceptedHeight())
                            .expressViewAcceptedWidth(gameConfig.getExpressViewAcceptedWidth())
                            .imageAcceptedHeight(gameConfig.getImageAcceptedHeight())
                            .imageAcceptedWith(gameConfig.getImageAcceptedWith())
                            .siteId(gameConfig.getSiteId())
                            .channel(gameConfig.getChannel())
                            .hostAppName(gameConfig.getHostAppName())
                            .versionCode(gameConfig.getVersionCode())
                            .versionName(gameConfig.getVersionName())
                            .fileProviderAuthority(gameConfig.getFileProviderAuthority())
                            .build()
            );
            LogUtils.logInfo("PangrowthManager", "initGameSdk end");
        }
    }

    /**
     * Only accounts with a user id above zero become a UserInfo; an id of 0 or -1 yields null.
     * Avatar and nickname are set to empty strings, and the numeric id becomes its decimal string,
     * e.g. 42 becomes "42".
     */
    public UserInfo toUserInfo(PangrowthAccount userInfo) {
        if (userInfo != null && isPositive(userInfo.getUserId())) {
            UserInfo gameUserInfo = new UserInfo();
            gameUserInfo.avatarUrl = "";
            gameUserInfo.isLogin = userInfo.isLogin();
            gameUserInfo.nickName = "";
            gameUserInfo.userId = String.valueOf(userInfo.getUserId());
            gameUserInfo.sessionId = userInfo.getSessionId();
            return gameUserInfo;
        }
        return null;
    }

    public RewardConfig getRewardConfig() {
        return config;
    }

    /**
     * A null config leaves SdkState untouched. The debug flag drives SdkState's enabled flag.
     * Partner and secure key are copied only when a video config exists, while the mock session id
     * is always copied.
     */
    private void configureDp(Application application, RewardConfig config) {
        if (config == null) {
            return;
        }

        SdkState.INSTANCE.setApplication(application);
        SdkState.INSTANCE.setAppId(config.getAppId());
        SdkState.INSTANCE.setEnabled(config.isDebug());
        if (config.getVideoConfig() != null) {
            SdkState.INSTANCE.setPartner(config.getVideoConfig().getDpPartner());
            SdkState.INSTANCE.setSecureKey(config.getVideoConfig().getDpSecureKey());
        }

        SdkState.INSTANCE.setMockSessionId(config.getMockSessionId());
    }

    /**
     * Only applyDebugMode calls this, so it runs only in debug mode. Each version lookup is gated
     * on that SDK's include status.
     */
    private void printDebugInfo(RewardConfig config) {
        LogUtils.logInfo("PangrowthManager", "===========print message start==========");

        //包含检测
        LogUtils.logInfo("PangrowthManager", "pangrowthGame include：" + SDKIncludeUtils.getPangrowthGameSDKStatus());
        if (SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            LogUtils.logInfo("PangrowthManager", "pangrowthGame Version:" + PangrowthGameSDK.getVersion());
        }

        LogUtils.logInfo("PangrowthManager", "partnerGame include：" + SDKIncludeUtils.getPartnerGameStatus());
        LogUtils.logInfo("PangrowthManager", "DPSDK include：" + SDKIncludeUtils.getDPSDKStatus());
        if (SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            LogUtils.logInfo("PangrowthManager", "DPSDK version:" + DPSdk.getVersion());
        }
        LogUtils.logInfo("PangrowthManager", "luckycat include：" + SDKIncludeUtils.getPartnerLuckycatStatus());
        LogUtils.logInfo("PangrowthManager", "live include：" + SDKIncludeUtils.getLiveStatus());

        LogUtils.logInfo("PangrowthManager", "pangrowthSDK Version：" + RewardSDK.INSTANCE.getRewardVersion());
        // An OPPO ad SDK logs nothing here, and any type other than OPEN or OPPO is logged as no
        // ad SDK found.
        if (AdTypeUtils.getAdType() == AdSdkType.OPEN) {
            LogUtils.logInfo("PangrowthManager", "ad SDK Type:" + AdSdkType.OPEN + " version:" + TTAdSdk.getAdManager().getSDKVersion());
        } else if (AdTypeUtils.getAdType() == AdSdkType.OPPO) {
            //OPPO ad sdk 不打印版本信息
        } else {
            LogUtils.logInfo("PangrowthManager", "未检查到ad sdk");
        }
        LogUtils.logInfo("PangrowthManager", "applog include：" + SDKIncludeUtils.getApplogStatus());
        if (SDKIncludeUtils.getApplogStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            LogUtils.logInfo("PangrowthManager", "appLog version: " + AppLog.getSdkVersion());
        }

        LogUtils.logInfo("PangrowthManager", "RewardConfig:" + config.toString());

        LogUtils.logInfo("PangrowthManager", "===========print message end==========");
    }

    private void reportInitStart() {
        logEvent("pangrowth_reward_init_start");
    }

    private void reportInitEnd() {
        logEvent("pangrowth_reward_init_end");
    }

    /**
     * Builds the payload shared by both init events: LuckyCat version fields, app_id once init has
     * stored a config, and is_loggedin as 1 or 0. An exception while filling the object is
     * printed, and the event is still sent with the fields added so far.
     */
    private void logEvent(String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pangrowth_luckycat_version", "1.0.1.0");
            jsonObject.put("pangrowth_luckycat_version_code", String.valueOf(LuckyCatSDK.VERSION_CODE));
            jsonObject.put("pangrowth_luckycat_version_name", LuckyCatSDK.VERSION_NAME);
            if (config != null) {
                jsonObject.put("app_id", config.getAppId());
            }
            jsonObject.put("is_loggedin", LuckyCatToBConfigManager.getInstance().isLogin() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3(event, jsonObject);
    }

    /**
     * The instance is created when InstanceHolder is first used, on the first getInstance call,
     * and class initialization guarantees it is built only once.
     */
    private static class InstanceHolder {
        static final PangrowthManager instance = new PangrowthManager();
    }

    private boolean isPositive(long value) {
        return value > 0L;
    }
}
