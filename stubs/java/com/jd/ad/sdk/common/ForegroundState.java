/* Stand-in for the JD ad SDK's ad type constants, as the public ad classes set them on their JadPlacementParams. */
package com.jd.ad.sdk.common;

public final class ForegroundState {
    private ForegroundState() {
    }

    /** The values are the ad server's placement types (the same numbers as AdConstants.AdStyle's ordinals). */
    public enum AdType {
        SPLASH(1), BANNER(2), FEED(3), INTERSTITIAL(4);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
