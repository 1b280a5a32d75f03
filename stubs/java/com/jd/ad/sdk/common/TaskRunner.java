/* Stand-in for the JD ad SDK's task runner: runs on the main thread. */
package com.jd.ad.sdk.common;

import android.os.Handler;
import android.os.Looper;

public final class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
