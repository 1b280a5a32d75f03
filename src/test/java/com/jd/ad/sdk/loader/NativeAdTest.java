package com.jd.ad.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.ad.sdk.Heard;
import com.jd.ad.sdk.constant.AdConstants.AdStyle;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.nativead.BannerNativeAd;
import com.jd.ad.sdk.nativead.FullScreenNativeAd;
import com.jd.ad.sdk.nativead.InsertNativeAd;
import com.jd.ad.sdk.nativead.SplashNativeAd;
import com.lorneria.ddjb.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import stub.JdRoutes;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private Activity activity;
    /**
     * Each load puts its style into exactly one of these maps, so their sizes add up to the loads
     * finished.
     */
    private final Map<AdStyle, JadNativeAd> loaded = new EnumMap<>(AdStyle.class);
    private final Map<AdStyle, JadError> failed = new EnumMap<>(AdStyle.class);

    @Before
    public void setUp() {
        Heard.initSdk("jad_app_60001", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void load(AdStyle style, String placementId) {
        // The ad type is the style's ordinal, so reordering AdStyle changes the type each slot
        // asks for.
        JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId(placementId).setSize(320, 180).setAdType(style.ordinal()).build();
        AdLoader.getInstance().loadNativeAd(activity, slot, new JadNativeAdCallback() {
            @Override
            public void nativeAdDidLoad(JadNativeAd nativeAd) {
                loaded.put(style, nativeAd);
            }

            @Override
            public void nativeAdDidFail(JadNativeAd nativeAd, JadError error) {
                failed.put(style, error);
            }
        }, "native-" + style, style);
    }

    @Test
    public void eachStyleLoadsItsNativeAdThatTheHostShows() {
        load(AdStyle.SPLASH, "jad_splash_001");
        load(AdStyle.BANNER, "jad_banner_001");
        load(AdStyle.INSERT, "jad_inter_001");
        load(AdStyle.FULLSCREEN, "jad_full_001");
        // Waiting on both maps also ends the wait if a style fails instead of loading.
        Wait.until(() -> loaded.size() + failed.size() == 4);
        assertTrue(loaded.get(AdStyle.SPLASH) instanceof SplashNativeAd);
        assertTrue(loaded.get(AdStyle.BANNER) instanceof BannerNativeAd);
        assertTrue(loaded.get(AdStyle.INSERT) instanceof InsertNativeAd);
        assertTrue(loaded.get(AdStyle.FULLSCREEN) instanceof FullScreenNativeAd);
        JadNativeAd ad = loaded.get(AdStyle.BANNER);
        JadMaterialData material = ad.getDataList().get(0);
        assertEquals("京东秒杀", material.getTitle());
        assertEquals("每天10点 限时抢购", material.getDescription());
        JdRoutes.Ad served = JdRoutes.lastAd("jad_banner_001");
        // The material's image URL carries the id of the ad the server served.
        assertEquals(List.of("https://jad.jd-ads.example/jad/img?ad=" + served.id), material.getImageUrls());

        // the host shows the material in its own views and registers them
        FrameLayout box = new FrameLayout(activity);
        TextView title = new TextView(activity);
        ImageView image = new ImageView(activity);
        box.addView(title);
        box.addView(image);
        List<String> heard = new ArrayList<>();
        // The image, in the last view list, is the view that takes the click below.
        ad.registerNativeView(activity, box, List.of(title), List.of(image), new JadNativeAdInteractionListener() {
            @Override
            public void nativeAdDidClick(JadNativeAd nativeAd, View view) {
                heard.add("click");
            }

            @Override
            public void nativeAdBecomeVisible(JadNativeAd nativeAd) {
                heard.add("visible");
            }
        });
        // The ad becomes visible only once the box is on screen, so "visible" comes before "click"
        // and one exposure is reported.
        activity.setContentView(box);
        image.performClick();
        Wait.until(() -> served.clicks == 1);
        assertEquals(List.of("visible", "click"), heard);
        assertEquals(1, served.exposures);
    }

    @Test
    public void aStyleWithoutANativeAdFails() {
        load(AdStyle.FEED, "jad_feed_001");
        // Waiting on either map ends the wait even if the feed style wrongly loads.
        Wait.until(() -> !failed.isEmpty() || !loaded.isEmpty());
        assertNull(loaded.get(AdStyle.FEED));
        assertEquals(NativeAdLoadedTask.NO_AD_FOR_STYLE, failed.get(AdStyle.FEED).getCode());
    }
}
