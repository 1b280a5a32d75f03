/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: options for Baidu's ads,
 * which the stand-in does not reach.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
