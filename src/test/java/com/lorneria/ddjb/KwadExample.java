package com.lorneria.ddjb;

import com.kwad.components.ad.cache.VideoCacheHelper;
import com.kwad.components.ad.reward.monitor.MonitorReporter;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.config.SdkConfig;
import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.JdRoutes;
import stub.StubServer;

/**
 * Example of the Kuaishou video cache (not a test): an ad's video from the local video host cached whole, pre-cached
 * (200 KB, a range) and not at all, and a missing video reported; prints each result.
 * mvn -q test -Dtest=KwadExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class KwadExample {

    @Test
    public void run() {
        StubServer.start();
        KsAdSDKImpl.get().init(RuntimeEnvironment.getApplication());
        // These lists are static, so they are cleared first. The final prints then show only this
        // run's requests and reports.
        JdRoutes.videoRequests.clear();
        MonitorReporter.reports.clear();
        String video = JdRoutes.VIDEO_HOST + "/kwad/video?id=1";
        // -1 caches the whole file, 200 a 200 KB range and 0 nothing. Each pass gets its own
        // template, because the download type and size are read back from it.
        for (int kb : new int[]{-1, 200, 0}) {
            SdkConfig.setVideoCacheSizeKb(kb);
            AdTemplate ad = template(video);
            boolean cached = VideoCacheHelper.cacheVideo(ad, false);
            System.out.println("cache size " + kb + " KB: cached " + cached + ", download type " + ad.getDownloadType()
                    + ", " + ad.getDownloadSize() + " bytes");
        }
        System.out.println("whole file on disk: " + DiskCacheManager.getInstance().getFile(video).length() + " bytes");
        // Whole-file caching is set back after the 0 KB pass. This way the failure below comes
        // only from the video being absent.
        SdkConfig.setVideoCacheSizeKb(-1);
        boolean cached = VideoCacheHelper.cacheVideo(template(JdRoutes.VIDEO_HOST + "/kwad/video?id=9"), false);
        System.out.println("missing video: cached " + cached + ", reported: " + MonitorReporter.reports);
        System.out.println("the video host was asked for: " + JdRoutes.videoRequests);
    }

    private static AdTemplate template(String url) {
        AdTemplate template = new AdTemplate();
        template.adInfoList.add(new AdInfo(url, false));
        return template;
    }
}
