/* Stand-in for the Kuaishou ad SDK's monitor: a failed video cache is logged and kept (reports, newest last). */
package com.kwad.components.ad.reward.monitor;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MonitorReporter {
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    private MonitorReporter() {
    }

    public static void report(boolean preload, AdTemplate template, String message) {
        String report = "video cache failed: type=" + template.getDownloadType() + " preload=" + preload + " " + message;
        reports.add(report);
        Log.w("KsAdSDK", report);
    }
}
