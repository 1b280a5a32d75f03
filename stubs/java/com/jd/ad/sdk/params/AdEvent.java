/* Stand-in for the JD ad SDK's view event (a show or a click of the ad's view). */
package com.jd.ad.sdk.params;

public class AdEvent {
    public static final int SHOW = 1;
    public static final int CLICK = 2;

    public final int type;
    public final long time = System.currentTimeMillis();

    public AdEvent(int type) {
        this.type = type;
    }
}
