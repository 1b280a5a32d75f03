/*
 * Fires the listener on a timer and when the app returns to the foreground. A main-looper Handler
 * message is scheduled just over three hours ahead; when it arrives, the listener gets false if
 * three hours have passed since lastTriggerTime. Application activity callbacks count started
 * activities, and a count of zero marks the app as in the background. The next start then fires
 * the listener with true and restarts the timer.
 */
package com.bytedance.sdk.dp.proguard.strategy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.dp.proguard.netconfig.RequestInfo;
import com.bytedance.sdk.dp.proguard.util.Logger;

public class TimerStrategy extends BaseStrategy {
    /**
     * Any message on this handler counts as the timer firing; the what value is not checked.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("TimerStrategy", "timerHandler", "strategy trigger timer false");
            onTimerFired();
        }
    };
    /**
     * Count of activities started and not yet stopped, across the whole application.
     */
    private int resumedCount = 0;
    private boolean inBackground = false;
    private long lastTriggerTime = System.currentTimeMillis();

    public TimerStrategy(RequestInfo requestInfo) {
        super(requestInfo);
        registerLifecycle();
        scheduleTimer();
    }

    /**
     * The application context must be an Application, or this cast throws ClassCastException.
     */
    private void registerLifecycle() {
        ((Application) requestInfo.getContext().getApplicationContext())
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        resumedCount++;
                        // Only the first start after the count reached zero counts as a return;
                        // starts while other activities are visible do not.
                        if (inBackground) {
                            onReenter();
                            inBackground = false;
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        resumedCount--;
                        // Example: B starts before A stops, so the count goes 1, 2, 1 and stays in
                        // the foreground; only when the last activity stops does it reach 0.
                        inBackground = (resumedCount == 0);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
    }

    private void onReenter() {
        Logger.log("TimerStrategy", "appReenter", "strategy trigger focus true");
        // Restarting the timer puts the next timed check about three hours after re-entry.
        cancelTimer();
        notifyListener(true);
        scheduleTimer();
    }

    private void onTimerFired() {
        // only refresh once three hours have passed
        if (System.currentTimeMillis() - lastTriggerTime >= 10800000L) {
            notifyListener(false);
            scheduleTimer();
        }
    }

    private void scheduleTimer() {
        cancelTimer();
        // The extra second lands delivery just past three hours, so the elapsed check passes on
        // the first firing after construction.
        timerHandler.sendEmptyMessageDelayed(1, 10800000L + 1000);
    }

    private void cancelTimer() {
        // A null token removes every pending message and callback on this handler.
        timerHandler.removeCallbacksAndMessages(null);
    }
}
