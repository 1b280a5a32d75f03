package com.bytedance.pangrowthsdk.luckycat.repackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.bytedance.pangrowth.reward.core.adapter.PangrowthHost;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBPermissionConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.impl.LuckyCatActivity;
import com.lorneria.ddjb.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LuckyCatConfigTest {

    @Test
    public void aRewardVideoFromTheTaskTabPaysItsCoins() {
        PangrowthHost host = new PangrowthHost(31000002L);
        List<JSONObject> dots = new ArrayList<>();
        // The listener list is shared across tests, so it is cleared before this test's collector
        // is added.
        RedPackageManager.getInstance().getRedDotListeners().clear();
        RedPackageManager.getInstance().getRedDotListeners().add(dots::add);
        host.showTaskTab();
        // Clicking the head signs in through the host's login, which the event list below records
        // as "login task_tab".
        host.head().performClick();
        Wait.until(() -> host.head().getText().toString().equals("我的金币：0"));
        host.task("excitation_ad").performClick();
        // One rewarded video pays 200 coins and moves the ad task from 0/5 to 1/5.
        Wait.until(() -> host.head().getText().toString().equals("我的金币：200"));
        assertEquals("恭喜获得200金币", host.message().getText().toString());
        assertTrue(host.task("excitation_ad").getText().toString().contains("1/5"));
        // Order matters: sign-in first, then the ad's show, verify and close.
        assertEquals(List.of("login task_tab", "ad show", "ad verify true", "ad close"),
                host.heard.stream().filter(h -> h.startsWith("login") || h.startsWith("ad ")).collect(Collectors.toList()));
        assertEquals(2, dots.get(dots.size() - 1).optInt("count"));
    }

    @Test
    public void claimsTheServerRefuses() throws Exception {
        PangrowthHost host = new PangrowthHost(31000003L);
        host.showTaskTab();
        host.head().performClick();
        Wait.until(() -> host.head().getText().toString().equals("我的金币：0"));
        host.task("sign_in").performClick();
        Wait.until(() -> host.head().getText().toString().equals("我的金币：100"));
        assertTrue(host.task("sign_in").getText().toString().endsWith("已完成"));

        ILuckyCatToBNetworkConfig net = LuckyCatToBConfigManager.getInstance().getNetworkConfig();
        String done = net.getHost() + "/" + net.getUrlPrefix() + "/v1/task/done?user_id=31000003";
        // Claiming sign_in again after it has completed is refused with 10012.
        assertEquals(10012, new JSONObject(net.executePost(0, done, new JSONObject().put("task_key", "sign_in"), null)).getInt("err_no"));
        // a video claim without a played video's request id and reward_ext
        assertEquals(10011, new JSONObject(net.executePost(0, done, new JSONObject().put("task_key", "excitation_ad"), null)).getInt("err_no"));
    }

    @Test
    public void anEmptyAdIdFailsAndFreesThePlayer() {
        new PangrowthHost(31000004L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        IExcitingVideoAdCallback callback = new IExcitingVideoAdCallback() {
            @Override
            public void onSuccess(boolean verified) {
                results.add("success " + verified);
            }

            @Override
            public void onFailed(int errorCode, int detailCode, String message) {
                results.add("failed " + errorCode);
            }

            @Override
            public void onAgainPlaySuccess(boolean verified) {
            }
        };
        // An empty ad id fails with NO_AD. The second call must still succeed, which shows that
        // the failure released the player.
        LuckyCatAdConfig.instance.startExcitingVideoAd(activity, "", "", "test", 0, new JSONObject(), callback);
        LuckyCatAdConfig.instance.startExcitingVideoAd(activity, "945000001", "", "test", 0, new JSONObject(), callback);
        Wait.until(() -> results.size() == 2);
        assertEquals(List.of("failed " + EmptyRewardAdLoader.NO_AD, "success true"), results);
    }

    @Test
    public void schemasGoToTheHostsButtonsOnceDpHasStarted() {
        PangrowthHost host = new PangrowthHost(31000005L);
        Wait.until(() -> host.heard.contains("dp init true"));
        ILuckyCatToBAppConfig app = LuckyCatToBConfigManager.getInstance().getAppConfig();
        // While the content SDK is marked as not started, this type=2 schema reaches no button.
        // The expected list has exactly one "dp NEWS", and it comes from the loop.
        RedPackageSDK.setInnerDpInitSuccess(false);
        app.openSchema(RuntimeEnvironment.getApplication(), "sslocal://opendp?type=2");
        RedPackageSDK.setInnerDpInitSuccess(true);
        for (String schema : new String[]{"sslocal://opendp?type=1", "sslocal://opendp?type=2", "sslocal://opendp?type=3",
                "sslocal://microgame?id=7", "sslocal://webview?url=x"}) {
            assertTrue(app.openSchema(RuntimeEnvironment.getApplication(), schema));
        }
        // Types 1, 2 and 3 map to DRAW_VIDEO, NEWS and GRID_VIDEO. Microgame schemas go to
        // clickMicroAppButton and the rest go to openSchema.
        assertEquals(List.of("dp DRAW_VIDEO", "dp NEWS", "dp GRID_VIDEO", "micro sslocal://microgame?id=7", "schema sslocal://webview?url=x"),
                host.heard.stream().filter(h -> h.matches("(dp [A-Z_]+|micro|schema).*")).collect(Collectors.toList()));
    }

    @Test
    public void permissionAnswersReachTheCallback() {
        new PangrowthHost(31000006L);
        Activity activity = Robolectric.buildActivity(LuckyCatActivity.class).setup().get();
        ILuckyCatToBPermissionConfig permissions = LuckyCatToBConfigManager.getInstance().getPermissionConfig();
        List<String> answers = new ArrayList<>();
        IPermissionsResultCallback callback = new IPermissionsResultCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                answers.add("denied " + permission);
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        assertFalse(permissions.hasPermission(activity, Manifest.permission.CAMERA));
        permissions.requestPermissions(activity, camera, callback);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is fed straight to the activity, as the system would deliver it. The callback
        // must report the denied permission by name.
        activity.onRequestPermissionsResult(0x1001, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // The grant applies app-wide, so hasPermission is true afterwards even for the first
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity next = Robolectric.buildActivity(LuckyCatActivity.class).setup().get();
        permissions.requestPermissions(next, camera, callback);
        next.onRequestPermissionsResult(0x1001, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("denied " + Manifest.permission.CAMERA, "granted"), answers);
        assertTrue(permissions.hasPermission(activity, Manifest.permission.CAMERA));
    }
}
