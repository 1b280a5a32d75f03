/* Stand-in for the JD ad SDK's init report: an "init" event in the event database. */
package com.jd.ad.sdk.eventdb;

import com.jd.ad.sdk.common.BuildInfo;
import com.jd.ad.sdk.report.EventReporter;

public final class InitEventReporter {
    private InitEventReporter() {
    }

    public static void reportInit(long costMillis, String appId) {
        EventReporter.record("init", "app_id", appId, "cost", costMillis, "sdk", BuildInfo.sdkVersion);
    }
}
