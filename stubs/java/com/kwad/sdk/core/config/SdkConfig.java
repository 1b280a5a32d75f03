/*
 * Stand-in for the Kuaishou ad SDK's config: how much of an ad's video to cache before it plays (KB): below 0 the whole
 * file, 0 none, above 0 that much through the video cache proxy.
 */
package com.kwad.sdk.core.config;

public final class SdkConfig {
    public static final int DEFAULT_VIDEO_CACHE_SIZE_KB = 200;

    private static volatile int videoCacheSizeKb = DEFAULT_VIDEO_CACHE_SIZE_KB;

    private SdkConfig() {
    }

    public static int getVideoCacheSizeKb() {
        return videoCacheSizeKb;
    }

    public static void setVideoCacheSizeKb(int kb) {
        videoCacheSizeKb = kb;
    }
}
