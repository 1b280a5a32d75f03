/*
 * Stand-in for the JD ad SDK's JadPlacementParams: what the host says about a placement (id, size in dp, close button,
 * splash countdown); the public ad classes set its type. It is the slot the loader and the renderers read.
 */
package com.jd.ad.sdk.work;

import com.jd.ad.sdk.placement.PlacementHelper;
import com.jd.ad.sdk.slot.ExpressSlot;

public class JadPlacementParams extends ExpressSlot {

    public void setType(int type) {
        this.type = type;
        PlacementHelper.register(placementId, type);
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            params.closeHidden = hide;
            return this;
        }

        public Builder setSkipTime(int seconds) {
            params.skipTime = seconds;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
