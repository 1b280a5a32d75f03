/* Stand-in for the JD ad SDK's image disk cache setting (the interstitial's and splash's name): Glide's own strategies. */
package com.jd.ad.sdk.cache;

public final class DiskCacheStrategy {
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy AUTOMATIC = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy ALL = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;

    private DiskCacheStrategy() {
    }
}
