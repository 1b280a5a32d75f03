package com.lorneria.ddjb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bytedance.pangrowth.reward.api.AbsRedPackageFunc;
import com.bytedance.pangrowth.reward.api.RedConfig;
import com.bytedance.pangrowth.reward.api.RewardConfig;
import com.bytedance.pangrowth.reward.api.VideoConfig;
import com.bytedance.pangrowth.reward.core.adapter.ApmHelper;
import com.bytedance.pangrowth.reward.core.adapter.PangrowthManager;
import com.bytedance.pangrowth.reward.core.adapter.SdkState;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import stub.StubServer;

/**
 * Example (not a test): the Pangrowth reward SDK with LuckyCat against the local server. Init, the task tab in an
 * activity (sign in, sign-in task, reward video), LuckyCat's schema routing, network, permission and red dot configs.
 * mvn -q test -Dtest=PangrowthExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PangrowthExample {

    @Test
    public void run() throws Exception {
        // The SDK and the network config below both go to the local server, so it has to be
        // running before init.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the host's parts: its sign-in, its answers to LuckyCat's buttons, its ad event log
        IAccountService accounts = new IAccountService() {
            @Override
            public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> data) {
                return false;
            }

            @Override
            public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
                PangrowthAccount account = new PangrowthAccount(20240001L, "session-20240001", true);
                System.out.println("host: sign-in asked from " + params.get("enter_from") + " -> " + account);
                PangrowthManager.getInstance().setAccount(account);
                callback.onSuccess(account);
            }

            @Override
            public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
                return false;
            }
        };
        AbsRedPackageFunc buttons = new AbsRedPackageFunc() {
            @Override
            public void clickDPButton(Context context, DpSDKClickType type, Map<String, String> extra) {
                System.out.println("host: open DP page " + type + " " + extra);
            }

            @Override
            public void clickMicroAppButton(Context context, String schema) {
                System.out.println("host: open micro app " + schema);
            }

            @Override
            public boolean openSchema(Context context, String schema) {
                System.out.println("host: open schema " + schema);
                return true;
            }
        };
        AbsExcitingAdEventCallback adEvents = new AbsExcitingAdEventCallback() {
            @Override
            public void onAdShow(String rit) {
                System.out.println("host: ad shown " + rit);
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name, String rit) {
                System.out.println("host: ad reward verified " + verified + " " + rit);
            }

            @Override
            public void onAdClose(String rit) {
                System.out.println("host: ad closed " + rit);
            }
        };
        // The DP config file name carries the same app id as appId; change both together.
        RewardConfig config = new RewardConfig.Builder().appId("5404978").debug(true).initDpSDK(true)
                .videoConfig(new VideoConfig("site_config_5404978.json", "partner", "secure-key",
                        ok -> System.out.println("host: DP started " + ok)))
                .redConfig(new RedConfig.Builder().redPacketConfig(new RedConfig.RedPacketConfig(true))
                        .catFunction(buttons).accountService(accounts).build())
                .adVideoEventCallback(adEvents).build();

        // A one-element array because the lambda may only capture effectively final locals: the
        // init callback writes the slot and the wait reads it.
        boolean[] ready = new boolean[1];
        PangrowthManager.getInstance().init(config, app, ok -> ready[0] = ok);
        // Wait.until idles the main looper while it waits and fails after 15 s if init never
        // reports true.
        Wait.until(() -> ready[0]);
        System.out.println("init: callback true; application " + SdkState.INSTANCE.getApplication()
                + "; DP started " + DPSdk.isInitSuccess() + "; crash monitor " + ApmHelper.crashMonitor);

        // the task tab in the host's activity: sign in from it, then the sign-in task, then a reward video
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IPangrowthTaskTabFragment tab = PangrowthManager.getInstance().getTaskTabFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when getView is
        // called below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.getFragment()).commitNow();
        Wait.settle();
        screen("task tab", activity);
        View page = tab.getFragment().getView();
        ((android.view.ViewGroup) page).getChildAt(0).performClick();
        Wait.settle();
        screen("after signing in: account " + PangrowthManager.getInstance().getAccount(), activity);
        // findViewWithTag returns null when no view has the tag, so a renamed tag ends in a
        // NullPointerException here.
        page.findViewWithTag("sign_in").performClick();
        Wait.settle();
        screen("after the sign-in task", activity);
        page.findViewWithTag("excitation_ad").performClick();
        Wait.settle();
        screen("after a reward video", activity);

        // LuckyCat's schemas, through the app config
        for (String schema : new String[]{"sslocal://microapp?app_id=tt01", "sslocal://opendp?type=1",
                "sslocal://opendp?type=2", "sslocal://opendp?type=3", "sslocal://webview?url=https%3A%2F%2Fsite.example"}) {
            System.out.println("openSchema " + schema);
            // Every schema goes through the app config; the host callbacks above print whatever
            // reaches them.
            LuckyCatToBConfigManager.getInstance().getAppConfig().openSchema(activity, schema);
        }

        // the network config straight
        ILuckyCatToBNetworkConfig net = LuckyCatToBConfigManager.getInstance().getNetworkConfig();
        // Every call below is built on this host and prefix, so the stub server must serve both
        // paths under them.
        String base = net.getHost() + "/" + net.getUrlPrefix();
        System.out.println("executeGet -> " + net.executeGet(0, base + "/v1/task/list?user_id=20240001", null));
        System.out.println("executePost -> " + net.executePost(0, base + "/v1/task/done?user_id=20240001",
                new JSONObject().put("task_key", "sign_in"), null));

        // a permission asked through the permission config, answered by the system
        LuckyCatToBConfigManager.getInstance().getPermissionConfig().requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA}, new IPermissionsResultCallback() {
                    @Override
                    public void onGranted() {
                        System.out.println("permission granted");
                    }

                    @Override
                    public void onDenied(String permission) {
                        System.out.println("permission denied " + permission);
                    }
                });
        // Robolectric only records the request and answers nothing, so the result is handed over
        // by hand below.
        System.out.println("permission asked: " + shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // 0 is PackageManager.PERMISSION_GRANTED, so the callback should get onGranted.
        LuckyCatToBConfigManager.getInstance().getPermissionConfig().onRequestPermissionsResult(activity,
                new String[]{Manifest.permission.CAMERA}, new int[]{0}, true);

        // the red dot fans out to the host's listeners
        RedPackageManager.getInstance().getRedDotListeners().add(dot -> System.out.println("host: red dot " + dot));
        // The listener is added first; a red dot updated before it would not reach it.
        LuckyCatToBConfigManager.getInstance().getRedDotConfig().updateRedDot(new JSONObject().put("show", true));

        PangrowthManager.getInstance().reportEvent(app, "task_tab_show");
        ApmHelper.reportEvent("task_tab_show", Map.of("from", "example"), Map.of("cost", 12.0));

        System.out.println("== what the SDKs logged (events, monitor, start-up)");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // String.matches must match the whole tag, so a tag that only contains one of these
            // names is left out.
            if (item.tag.matches("AppLog|SDKMonitor|MonitorCrash|RedManager|RedPackageSDK|DpSdkHelper|TTWebViewHelper|PangrowthManager")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }

    /**
     * Prints the whole window's view tree, not just the fragment.
     */
    private static void screen(String title, FragmentActivity activity) {
        System.out.println("== " + title);
        Launch.print(activity.getWindow().getDecorView(), "  ");
    }
}
