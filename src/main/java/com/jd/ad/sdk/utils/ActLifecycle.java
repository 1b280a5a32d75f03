/*
 * Counts the app's started activities to tell when it moves between background and foreground. The
 * first start from a zero count reloads the config, and a load failure is reported with code
 * 20005. Every start also initializes the core manager with the application context. A resume
 * marks the app as foreground, and the stop that brings the count back to zero clears that flag.
 */
package com.jd.ad.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jd.ad.sdk.config.ConfigLoader;
import com.jd.ad.sdk.config.ForegroundState;
import com.jd.ad.sdk.device.Log2;
import com.jd.ad.sdk.eventdb.ErrorReporter;
import com.jd.ad.sdk.impression.ImpressionState;
import com.jd.ad.sdk.service.ServiceLocator;

import java.util.concurrent.atomic.AtomicInteger;

public class ActLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds the number of activities between start and stop; zero means none is visible.
     */
    public final AtomicInteger mCount = new AtomicInteger(0);

    @Override
    public void onActivityStarted(Activity activity) {

        // The check runs before the increment, so only the start that leaves the zero count
        // reloads the config.
        if (mCount.get() == 0) {
            // 切到前台，重新刷一下配置
            Log2.log("[config] fg & rq ");
            try {
                ConfigLoader.load();
            } catch (Exception e) {
                // The failure is only reported, so the counter below is still incremented.
                ErrorReporter.report(ErrorReporter.category, ErrorReporter.level, 20005, e.getMessage());
            }
        }
        mCount.incrementAndGet();
        // This runs on every start, not only the first.
        ServiceLocator.CoreServices.manager.init(activity.getApplicationContext());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ForegroundState.isForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //计数器减1
        mCount.decrementAndGet();
        ImpressionState.active = false;
        // The count is read after the decrement: with two started activities, stopping one leaves
        // 1 and the foreground flag stays set, and stopping the second leaves 0.
        if (mCount.get() == 0) {
            ForegroundState.isForeground = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
