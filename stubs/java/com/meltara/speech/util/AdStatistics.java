/* Stand-in for the voice-read ad SDK's AdStatistics, missing from the shipped sources. */
package com.meltara.speech.util;

import com.meltara.speech.api.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class AdStatistics {
    public static void logPage(String advertType, String taskType, String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("advertType", advertType);
        params.put("taskType", taskType);
        EventTracker.track(page, params);
    }
}
