/* Stand-in for the Kuaishou ad SDK's ad info: the ad's video and whether it may play without a cached copy. */
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public String videoUrl = "";
    public boolean skipCache;

    public AdInfo() {
    }

    public AdInfo(String videoUrl, boolean skipCache) {
        this.videoUrl = videoUrl;
        this.skipCache = skipCache;
    }
}
