/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: hands LuckyCat's monitor events to the APM monitor of the SDK's aid.
 */
package com.bytedance.pangrowthsdk.luckycat.api;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

public final class MonitorHelper {
    public static final MonitorHelper instance = new MonitorHelper();

    private MonitorHelper() {
    }

    public void monitorEvent(MonitorEvent event) {
        SDKMonitorUtils.getInstance("YOUR_APM_AID").monitorEvent(event.name, event.category, event.metric);
    }
}
