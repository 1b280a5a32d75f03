/* Stand-in for the JD ad SDK's placement registry: the ad type each placement was last set up for (0 unknown). */
package com.jd.ad.sdk.placement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlacementHelper {
    private static final Map<String, Integer> TYPES = new ConcurrentHashMap<>();

    private PlacementHelper() {
    }

    public static void register(String placementId, int type) {
        if (placementId != null) {
            TYPES.put(placementId, type);
        }
    }

    public static int getSlotType(String placementId) {
        Integer type = placementId == null ? null : TYPES.get(placementId);
        return type == null ? 0 : type;
    }
}
