/* Stand-in for the Kuaishou ad SDK's ad info reader. */
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;

public final class AdInfoHelper {
    private AdInfoHelper() {
    }

    public static boolean canSkipCache(AdInfo info) {
        return info != null && info.skipCache;
    }

    public static String getVideoUrl(AdInfo info) {
        return info == null ? "" : info.videoUrl;
    }
}
