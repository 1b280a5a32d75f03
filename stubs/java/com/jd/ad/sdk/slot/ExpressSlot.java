/* Stand-in for the JD ad SDK's express slot: placement, request (slot) id and ad type, as AdLoader reads them. */
package com.jd.ad.sdk.slot;

import com.jd.ad.sdk.params.AdSlot;

public class ExpressSlot extends AdSlot {
    protected String placementId;
    protected String slotId;
    /** The ad server's placement type (AdConstants.AdStyle ordinal). */
    protected int type;

    public String getPlacementId() {
        return placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getType() {
        return type;
    }
}
