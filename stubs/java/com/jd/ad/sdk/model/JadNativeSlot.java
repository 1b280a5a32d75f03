/* Stand-in for the JD ad SDK's native ad slot: a placement, its size and the ad type (AdConstants.AdStyle ordinal). */
package com.jd.ad.sdk.model;

import com.jd.ad.sdk.placement.PlacementHelper;
import com.jd.ad.sdk.slot.ExpressSlot;

public class JadNativeSlot extends ExpressSlot {

    public int getAdType() {
        return type;
    }

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.type = adType;
            return this;
        }

        public JadNativeSlot build() {
            PlacementHelper.register(slot.placementId, slot.type);
            return slot;
        }
    }
}
