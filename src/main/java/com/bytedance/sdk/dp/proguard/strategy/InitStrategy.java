/*
 * Fires the listener once with false, shortly after construction, by posting to the main looper.
 */
package com.bytedance.sdk.dp.proguard.strategy;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.proguard.netconfig.RequestInfo;
import com.bytedance.sdk.dp.proguard.util.Logger;

public class InitStrategy extends BaseStrategy {

    public InitStrategy(RequestInfo info) {
        super(info);
        // When built on the main thread, posting defers the call until the constructor and a
        // chained setListener have finished; a direct call would find the listener still null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Logger.log("InitializeStrategy", "InitializeHandler", "strategy trigger ");
                notifyListener(false);
            }
        });
    }
}
