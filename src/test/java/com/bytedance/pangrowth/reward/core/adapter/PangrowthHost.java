package com.bytedance.pangrowth.reward.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.pangrowth.reward.api.AbsRedPackageFunc;
import com.bytedance.pangrowth.reward.api.RedConfig;
import com.bytedance.pangrowth.reward.api.RewardConfig;
import com.bytedance.pangrowth.reward.api.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.lorneria.ddjb.Wait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.StubServer;

/** The host app's side of the Pangrowth SDK in tests: its sign-in, buttons and ad events, each noted in heard. */
public class PangrowthHost {
    /**
     * Copy-on-write, so tests can poll and stream the list while callbacks append to it.
     */
    public final List<String> heard = new CopyOnWriteArrayList<>();
    public IPangrowthTaskTabFragment tab;

    /** Starts the SDK for a host whose sign-in gives the user userId, and waits for its callback. */
    public PangrowthHost(long userId) {
        StubServer.start();
        IAccountService accounts = new IAccountService() {
            @Override
            public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> data) {
                // Only the callback-style login below is used. This variant signs no one in.
                return false;
            }

            @Override
            public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
                // The account is set on the manager before onSuccess, so the SDK already sees a
                // signed-in user. enter_from names the screen that asked, e.g. task_tab.
                PangrowthAccount account = new PangrowthAccount(userId, "s" + userId, true);
                PangrowthManager.getInstance().setAccount(account);
                heard.add("login " + params.get("enter_from"));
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
                heard.add("dp " + type);
            }

            @Override
            public void clickMicroAppButton(Context context, String schema) {
                heard.add("micro " + schema);
            }

            @Override
            public boolean openSchema(Context context, String schema) {
                heard.add("schema " + schema);
                // Returning true tells the caller that the host handled the schema.
                return true;
            }
        };
        AbsExcitingAdEventCallback adEvents = new AbsExcitingAdEventCallback() {
            @Override
            public void onAdShow(String rit) {
                heard.add("ad show");
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name, String rit) {
                heard.add("ad verify " + verified);
            }

            @Override
            public void onAdClose(String rit) {
                heard.add("ad close");
            }
        };
        // initDpSDK makes init also start the content SDK, and that result is recorded in heard as
        // "dp init".
        RewardConfig config = new RewardConfig.Builder().appId("5404978").initDpSDK(true)
                .videoConfig(new VideoConfig("site_config_5404978.json", "partner", "key", ok -> heard.add("dp init " + ok)))
                .redConfig(new RedConfig.Builder().catFunction(buttons).accountService(accounts).build())
                .adVideoEventCallback(adEvents).build();
        // The manager is a shared singleton, so any account left by an earlier test is cleared
        // first.
        PangrowthManager.getInstance().setAccount(null);
        PangrowthManager.getInstance().init(config, RuntimeEnvironment.getApplication(), ok -> heard.add("init " + ok));
        // Only the main init is awaited. "dp init" may arrive later, so tests that need it wait
        // for it themselves.
        Wait.until(() -> heard.contains("init true"));
    }

    /** The task tab in the host's activity, once the server's task list shows. */
    public FragmentActivity showTaskTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = PangrowthManager.getInstance().getTaskTabFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the wait below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.getFragment()).commitNow();
        // The task list fills in only after the server replies, so this polls until a row appears.
        Wait.until(() -> tasks().getChildCount() > 0);
        return activity;
    }

    /**
     * The tab's root view holds the head, the message and the task list as children 0, 1 and 2.
     * These accessors depend on that order.
     */
    public TextView head() {
        return (TextView) ((ViewGroup) tab.getFragment().getView()).getChildAt(0);
    }

    public TextView message() {
        return (TextView) ((ViewGroup) tab.getFragment().getView()).getChildAt(1);
    }

    public ViewGroup tasks() {
        return (ViewGroup) ((ViewGroup) tab.getFragment().getView()).getChildAt(2);
    }

    /**
     * Each task row is tagged with its task key, e.g. sign_in or excitation_ad.
     */
    public TextView task(String key) {
        return (TextView) tasks().findViewWithTag(key);
    }
}
