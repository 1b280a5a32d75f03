/*
 * Hands out one reward-ad loader per ad slot id. On the first request for an id it picks the
 * loader type from the ad SDK type that AdTypeUtils reports and caches it, so later calls return
 * the same instance. An empty or null id gets a fresh EmptyRewardAdLoader that is never cached.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.text.TextUtils;

import com.bytedance.pangrowthsdk.base.AdSdkType;
import com.bytedance.pangrowthsdk.base.AdTypeUtils;

import java.util.concurrent.ConcurrentHashMap;

public class AdLoaderFactory {

    /**
     * Keyed by slot id. Nothing in this class removes entries, so a cached loader, and the ad
     * object it holds, stays for the life of the process.
     */
    private static ConcurrentHashMap<String, RewardAdLoader> loaderCache = new ConcurrentHashMap<>();


    public static RewardAdLoader getLoader(String rit) {
        if (TextUtils.isEmpty(rit)) {
            return new EmptyRewardAdLoader(rit);
        }
        RewardAdLoader loader = loaderCache.get(rit);
        // The first caller for an id creates the loader; every later caller reuses it and shares
        // its state.
        if (loader == null) {
            loader = createLoader(rit);
            loaderCache.put(rit, loader);
        }
        return loader;
    }

    private static RewardAdLoader createLoader(String rit) {
        // Only AdSdkType.OPPO and AdSdkType.OPEN get real loaders. Any other type falls back to
        // EmptyRewardAdLoader, and that choice is cached just like a real one.
        AdSdkType adType = AdTypeUtils.getAdType();
        if (adType == AdSdkType.OPPO) {
            return new OppoRewardAdLoader(rit);
        } else if (adType == AdSdkType.OPEN) {
            return new OpenRewardAdLoader(rit);
        } else {
            return new EmptyRewardAdLoader(rit);
        }
    }

}
