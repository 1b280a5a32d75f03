/*
 * Prepares an ad's video before it is shown, using the configured cache size in KB to choose the
 * caching mode. The helper records the download type and size on the template and reports any
 * failure to the monitor.
 */
package com.kwad.components.ad.cache;

import android.text.TextUtils;

import com.kwad.components.ad.reward.monitor.MonitorReporter;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.config.SdkConfig;
import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.network.kwai.download.NetworkResult;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdResponseParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.videocache.proxy.ProxyCacheFactory;
import com.kwad.sdk.utils.FileUtils;

import java.io.File;

/**
 * 缓存广告视频
 */
public final class VideoCacheHelper {
    /**
     * Returns true right away when z is set and the ad allows skipping the cache. Returns false
     * for an empty URL or a failed download or cache, and true otherwise.
     */
    public static boolean cacheVideo(AdTemplate adTemplate, boolean z) {
        boolean z2;
        String str;
        AdInfo adInfo = AdResponseParser.getAdInfo(adTemplate);
        if (!z || !AdInfoHelper.canSkipCache(adInfo)) {
            String videoUrl = AdInfoHelper.getVideoUrl(adInfo);
            if (TextUtils.isEmpty(videoUrl)) {
                return false;
            }
            int videoCacheSizeKb = SdkConfig.getVideoCacheSizeKb();
            // A negative size means the whole file goes into the disk cache (type 2), and a valid
            // cached file skips the download.
            if (videoCacheSizeKb < 0) {
                File file = DiskCacheManager.getInstance().getFile(videoUrl);
                if (!FileUtils.isFileValid(file)) {
                    NetworkResult networkResult = new NetworkResult();
                    boolean download = DiskCacheManager.getInstance().download(videoUrl, networkResult);
                    str = networkResult.msg;
                    z2 = download;
                } else {
                    z2 = true;
                    str = "";
                }
                // The length is read after any download from the File obtained before it, and a
                // null file gives 0.
                long length = file != null ? file.length() : 0;
                adTemplate.setDownloadType(2);
                adTemplate.setDownloadSize(length);
            } else if (videoCacheSizeKb > 0) {
                NetworkResult networkResult2 = new NetworkResult();
                // A positive size prefetches only the start of the video (type 3); for example,
                // 800 KB gives 819200 bytes.
                boolean cache = ProxyCacheFactory.create(KsAdSDKImpl.get().getContext()).cache(videoUrl, videoCacheSizeKb * 1024, networkResult2);
                String str2 = networkResult2.msg;
                adTemplate.setDownloadType(3);
                adTemplate.setDownloadSize(videoCacheSizeKb * 1024);
                z2 = cache;
                str = str2;
            } else {
                // A size of zero means no caching (type 1), and this counts as success.
                adTemplate.setDownloadType(1);
                adTemplate.setDownloadSize(0L);
                z2 = true;
                str = "";
            }
            // Only failures are reported, with the z flag and the network message.
            if (!z2) {
                MonitorReporter.report(z, adTemplate, str);
            }
            return z2;
        }
        return true;
    }
}
