/* Stand-in for the JD ad SDK's slot size record: the last size (dp) requested per placement. */
package com.jd.ad.sdk.loader;

import com.jd.ad.sdk.constant.AdConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SlotSizeRecorder {
    private static final Map<String, int[]> SIZES = new ConcurrentHashMap<>();

    private SlotSizeRecorder() {
    }

    public static void record(AdConstants.AdStyle style, String placementId, int width, int height) {
        if (placementId != null) {
            SIZES.put(placementId, new int[]{width, height});
        }
    }

    public static int[] get(String placementId) {
        return SIZES.get(placementId);
    }
}
