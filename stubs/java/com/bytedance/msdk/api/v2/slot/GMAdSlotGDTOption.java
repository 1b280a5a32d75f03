/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: options for Tencent's
 * (GDT, 优量汇) ads, which the stand-in does not reach.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
