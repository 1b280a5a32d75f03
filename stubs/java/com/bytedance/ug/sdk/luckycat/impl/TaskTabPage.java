/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the task tab. It works only through
 * the host configs it was given (LuckyCatToBConfigManager): the task list and claims from LuckyCat's server through
 * the network config (urls with the app log config's common parameters and the account's user id), sign-in through
 * the account config, reward videos through the ad config, the red dot through the red dot config, events through
 * the app log config. A failed claim shows the app config's message for its error code when it has one.
 */
package com.bytedance.ug.sdk.luckycat.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskTabPage extends Fragment implements ITaskTabFragment {
    public static final String TASK_LIST = "/v1/task/list";
    public static final String TASK_DONE = "/v1/task/done";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final LuckyCatToBConfigManager configs = LuckyCatToBConfigManager.getInstance();
    private TextView head;
    private TextView message;
    private LinearLayout tasks;
    private ITaskTabCallback callback;

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onTabVisible() {
        event("luckycat_task_tab_show", new JSONObject());
        load();
    }

    @Override
    public void onTabInvisible() {
    }

    @Override
    public void onTabRefresh() {
        load();
    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        head = new TextView(inflater.getContext());
        head.setTextSize(20);
        head.setText("加载中");
        head.setOnClickListener(v -> {
            if (!configs.isLogin()) {
                login();
            }
        });
        message = new TextView(inflater.getContext());
        tasks = new LinearLayout(inflater.getContext());
        tasks.setOrientation(LinearLayout.VERTICAL);
        root.addView(head);
        root.addView(message);
        root.addView(tasks);
        onTabVisible();
        return root;
    }

    private void load() {
        background(() -> {
            String body = configs.getNetworkConfig().executeGet(0, url(TASK_LIST), null);
            main.post(() -> show(body));
        });
    }

    private void show(String body) {
        JSONObject reply = parse(body);
        JSONObject data = reply.optJSONObject("data");
        if (head == null || data == null) {
            say(reply.optString("err_tips", "网络异常，请稍后再试"));
            return;
        }
        head.setText(data.optBoolean("is_login") ? "我的金币：" + data.optInt("coins") : "登录领取奖励");
        tasks.removeAllViews();
        JSONArray list = data.optJSONArray("tasks");
        int open = 0;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject task = list.optJSONObject(i);
            boolean done = task.optBoolean("done");
            open += done ? 0 : 1;
            TextView row = new TextView(getContext());
            row.setTag(task.optString("key"));
            row.setPadding(0, 24, 0, 24);
            row.setText(task.optString("title") + "  +" + task.optInt("reward") + "金币  "
                    + (task.has("max_times") ? task.optInt("done_times") + "/" + task.optInt("max_times") + "  " : "")
                    + (done ? "已完成" : "去完成"));
            row.setOnClickListener(v -> {
                if (!done) {
                    doTask(task);
                }
            });
            tasks.addView(row);
        }
        if (configs.getAppConfig().getExtraConfig().optBoolean("enable_red_dot")) {
            JSONObject redDot = new JSONObject();
            put(redDot, "show", open > 0);
            put(redDot, "count", open);
            configs.getRedDotConfig().updateRedDot(redDot);
        }
    }

    private void doTask(JSONObject task) {
        String key = task.optString("key");
        event("luckycat_task_click", put(new JSONObject(), "task_key", key));
        if (!configs.isLogin()) {
            login();
        } else if ("excitation_ad".equals(task.optString("type"))) {
            JSONObject extra = new JSONObject();
            configs.getAdConfig().startExcitingVideoAd(getActivity(), task.optString("ad_rit"), "", "task_tab", 0, extra,
                    new IExcitingVideoAdCallback() {
                        @Override
                        public void onSuccess(boolean verified) {
                            if (verified) {
                                claim(key, extra);
                            } else {
                                say("未完成观看，无法领取奖励");
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, int detailCode, String msg) {
                            say("视频加载失败：" + msg);
                        }

                        @Override
                        public void onAgainPlaySuccess(boolean verified) {
                            if (verified) {
                                claim(key, extra);
                            }
                        }
                    });
        } else {
            claim(key, new JSONObject());
        }
    }

    private void login() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        configs.getAccountConfig().login(activity, LoginType.MOBILE, "task_tab", new ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo info) {
                main.post(TaskTabPage.this::load);
            }

            @Override
            public void onFailed(LoginError error) {
                main.post(() -> say("登录失败"));
            }
        });
    }

    private void claim(String key, JSONObject extra) {
        put(extra, "task_key", key);
        background(() -> {
            JSONObject reply = parse(configs.getNetworkConfig().executePost(0, url(TASK_DONE), extra, null));
            main.post(() -> {
                int errNo = reply.optInt("err_no", -1);
                if (errNo == 0) {
                    JSONObject data = reply.optJSONObject("data");
                    say("恭喜获得" + (data == null ? 0 : data.optInt("reward")) + "金币");
                    event("luckycat_task_done", put(new JSONObject(), "task_key", key));
                } else {
                    JSONObject codes = configs.getAppConfig().getExtraConfig().optJSONObject("had_received_red_packet_error_codes");
                    say(codes != null && codes.has(String.valueOf(errNo)) ? codes.optString(String.valueOf(errNo))
                            : reply.optString("err_tips", "网络异常，请稍后再试"));
                }
                load();
            });
        });
    }

    /** The server's url for a path, with the app log config's common parameters and the signed-in user's id. */
    private String url(String path) {
        ILuckyCatToBNetworkConfig net = configs.getNetworkConfig();
        String url = configs.getAppLogConfig().addCommonParams(net.getHost() + "/" + net.getUrlPrefix() + path, true);
        long userId = configs.isLogin() ? configs.getAccountConfig().getUserId() : 0;
        return userId > 0 ? url + (url.contains("?") ? "&" : "?") + "user_id=" + userId : url;
    }

    private void say(String text) {
        if (message != null) {
            message.setText(text);
        }
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    private void event(String name, JSONObject params) {
        configs.getAppLogConfig().onAppLogEvent(name, params);
    }

    private static void background(Runnable r) {
        new Thread(r, "LuckyCat-net").start();
    }

    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static JSONObject put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (Exception ignored) {
            // keys are never null
        }
        return o;
    }
}
