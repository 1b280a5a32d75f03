/* Stand-in for the JD ad SDK's main-thread helper. */
package com.jd.ad.sdk.device;

import com.jd.ad.sdk.common.TaskRunner;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void post(Runnable task) {
        TaskRunner.post(task);
    }
}
