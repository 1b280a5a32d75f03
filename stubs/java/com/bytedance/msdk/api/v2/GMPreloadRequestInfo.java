/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: a preload request: one slot
 * and the ad unit ids to preload it for.
 */
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.List;

public class GMPreloadRequestInfo {
    final GMAdSlotBase slot;
    final List<String> adUnitIds;

    public GMPreloadRequestInfo(GMAdSlotBase slot, List<String> adUnitIds) {
        this.slot = slot;
        this.adUnitIds = adUnitIds;
    }
}
