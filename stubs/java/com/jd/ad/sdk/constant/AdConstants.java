/*
 * Stand-in for the JD ad SDK's constants. AdStyle's ordinals are the ad server's placement types
 * (1 splash, 2 banner, 3 feed, 4 interstitial, 5 full screen): NativeAdResponseHandler switches on them.
 */
package com.jd.ad.sdk.constant;

public final class AdConstants {
    /** A native ad's show type: one image. */
    public static final int SHOW_IMAGE = 1;

    private AdConstants() {
    }

    public enum AdStyle {
        UNKNOWN, SPLASH, BANNER, FEED, INSERT, FULLSCREEN
    }

    public enum LoadSource {
        AN
    }

    public static AdStyle toAdStyle(int adType) {
        AdStyle[] styles = AdStyle.values();
        return adType > 0 && adType < styles.length ? styles[adType] : AdStyle.UNKNOWN;
    }
}
