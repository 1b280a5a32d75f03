/*
 * Stand-in for the JD ad SDK's slot size settings, as the banner renderer reads them. Base of the slot family
 * (params.AdSlot, slot.ExpressSlot, work.JadPlacementParams, model.JadNativeSlot): one object carries a placement's
 * settings through loader and renderer.
 */
package com.jd.ad.sdk.config;

public class AdConfig {
    /** Size in dp. */
    protected float width;
    protected float height;
    protected boolean closeHidden;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isCloseHidden() {
        return closeHidden;
    }
}
