/* Stand-in for the JD ad SDK's image disk cache setting (the banner's name): Glide's own strategy. */
package com.jd.ad.sdk.engine;

public final class DiskCacheStrategy {
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy DEFAULT = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;

    private DiskCacheStrategy() {
    }
}
