/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: the user's traits that the
 * app hands to the SDK for traffic segmentation.
 */
package com.bytedance.msdk.api.v2;

import java.util.HashMap;
import java.util.Map;

public class GMConfigUserInfoForSegment {
    private final Map<String, String> customInfos = new HashMap<>();

    public void setCustomInfos(Map<String, String> infos) {
        customInfos.clear();
        customInfos.putAll(infos);
    }

    @Override
    public String toString() {
        return customInfos.toString();
    }
}
