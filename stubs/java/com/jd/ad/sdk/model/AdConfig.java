/* Stand-in for the JD ad SDK's ad config: how the splash's click area is shown (1 shown, 2 shown and clickable, 3 hidden). */
package com.jd.ad.sdk.model;

public class AdConfig {
    public static final int CLICK_AREA_SHOW_ONLY = 1;
    public static final int CLICK_AREA_WITH_CLICK = 2;
    public static final int CLICK_AREA_HIDDEN = 3;

    private final int clickAreaType;

    public AdConfig(int clickAreaType) {
        this.clickAreaType = clickAreaType;
    }

    public int getClickAreaType() {
        return clickAreaType;
    }
}
