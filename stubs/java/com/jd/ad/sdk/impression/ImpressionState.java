/* Stand-in for the JD ad SDK's impression flag (ActLifecycle clears it when an activity stops). */
package com.jd.ad.sdk.impression;

public final class ImpressionState {
    public static volatile boolean active;

    private ImpressionState() {
    }
}
