package com.kwad.components.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwad.components.ad.reward.monitor.MonitorReporter;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.config.SdkConfig;
import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.videocache.proxy.ProxyCacheFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.JdRoutes;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheHelperTest {
    private static final String VIDEO = JdRoutes.VIDEO_HOST + "/kwad/video?id=1";

    @Before
    public void setUp() {
        StubServer.start();
        KsAdSDKImpl.get().init(RuntimeEnvironment.getApplication());
        // Cleared so the request log holds only this test's requests.
        JdRoutes.videoRequests.clear();
    }

    private static AdTemplate template(String url, boolean skipCache) {
        AdTemplate template = new AdTemplate();
        template.adInfoList.add(new AdInfo(url, skipCache));
        return template;
    }

    @Test
    public void theVideoIsCachedAsTheConfigSays() {
        // At -1 the whole 600 KB video is fetched with no range (type 2), logged as "1 -".
        SdkConfig.setVideoCacheSizeKb(-1);
        AdTemplate whole = template(VIDEO, false);
        assertTrue(VideoCacheHelper.cacheVideo(whole, false));
        assertEquals(2, whole.getDownloadType());
        assertEquals(600 * 1024, whole.getDownloadSize());
        assertEquals(600 * 1024, DiskCacheManager.getInstance().getFile(VIDEO).length());

        // a pre-cache asks the host for the first 200 KB, a bigger one later only for the rest
        SdkConfig.setVideoCacheSizeKb(200);
        AdTemplate part = template(VIDEO, false);
        assertTrue(VideoCacheHelper.cacheVideo(part, false));
        assertEquals(3, part.getDownloadType());
        assertEquals(200 * 1024, part.getDownloadSize());
        // 300 KB after 200 KB asks only for bytes 204800-307199: 200 * 1024 up to 300 * 1024 - 1.
        SdkConfig.setVideoCacheSizeKb(300);
        assertTrue(VideoCacheHelper.cacheVideo(template(VIDEO, false), false));
        assertEquals(300 * 1024, ProxyCacheFactory.create(RuntimeEnvironment.getApplication()).getFile(VIDEO).length());

        // At 0 nothing is fetched and no request is logged (type 1), yet the call still returns
        // true.
        SdkConfig.setVideoCacheSizeKb(0);
        AdTemplate none = template(VIDEO, false);
        assertTrue(VideoCacheHelper.cacheVideo(none, false));
        assertEquals(1, none.getDownloadType());
        assertEquals(List.of("1 -", "1 bytes=0-204799", "1 bytes=204800-307199"), JdRoutes.videoRequests);
    }

    @Test
    public void aFailedCacheIsReportedAndASkippableOneIsNotCached() {
        SdkConfig.setVideoCacheSizeKb(-1);
        AdTemplate missing = template(JdRoutes.VIDEO_HOST + "/kwad/video?id=9", false);
        // Video 9 is missing: the call returns false, the last monitor report ends with HTTP 404,
        // and only its "9 -" request is logged.
        assertFalse(VideoCacheHelper.cacheVideo(missing, false));
        assertTrue(MonitorReporter.reports.get(MonitorReporter.reports.size() - 1).endsWith("HTTP 404"));

        AdTemplate skippable = template(VIDEO, true);
        // A skippable video passed with true is not fetched: type 0 and no request, yet the call
        // returns true.
        assertTrue(VideoCacheHelper.cacheVideo(skippable, true));
        assertEquals(0, skippable.getDownloadType());
        assertEquals(List.of("9 -"), JdRoutes.videoRequests);
    }
}
