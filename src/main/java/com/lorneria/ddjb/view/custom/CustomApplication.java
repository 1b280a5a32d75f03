package com.lorneria.ddjb.view.custom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lorneria.ddjb.ad.GMAdManagerHolder;
import com.lorneria.ddjb.config.HelpConfig;
import com.today.step.lib.TodayStepCounter;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import java.util.ArrayList;
import java.util.List;

public class CustomApplication extends Application {

    private static Context appContext;
    // 当前在前台的页面
    private static Activity curActivity;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // 广告聚合、一键登录和计步服务
        GMAdManagerHolder.init(this);
        JVerificationInterface.init(this);
        HelpConfig.iSportStepInterface = new TodayStepCounter(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                curActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (curActivity == activity) {
                    curActivity = null;
                }
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getActivity() {
        return curActivity;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 关闭所有页面，退出应用
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
