package com.jd.ad.sdk.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.ad.sdk.Heard;
import com.jd.ad.sdk.R;
import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;
import com.jd.ad.sdk.eventdb.EventDatabase;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.web.JadWebActivity;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.lorneria.ddjb.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stub.JdRoutes;

@RunWith(RobolectricTestRunner.class)
public class JadAdsTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Each test gets a fresh SDK and an activity whose whole content is the container the ads
        // go into.
        Heard.initSdk("jad_app_30001", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void bannerIsShownSeenClickedAndClosed() {
        Heard heard = new Heard();
        JadBanner banner = new JadBanner(activity, Heard.params("jad_banner_001", 320, 50), heard);
        // Shown from onRender, so waiting for exposure also means the view is in the container.
        heard.onRender = () -> banner.showAd(container);
        banner.loadAd();
        Wait.until(() -> heard.has("exposure"));
        View view = container.getChildAt(0);
        assertNotNull(((ImageView) view.findViewById(R.id.jad_image)).getDrawable());
        // The price the stub server answers for this placement.
        assertEquals(120, banner.getJadExtra().getPrice());

        // The click opens JadWebActivity on the landing URL of the served ad id; the click report
        // reaches the server later, hence the wait.
        view.performClick();
        JdRoutes.Ad ad = JdRoutes.lastAd("jad_banner_001");
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(JadWebActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra(JadWebActivity.EXTRA_URL).endsWith("/jad/landing?ad=" + ad.id));
        // Closing reports dismissed after clicked and removes the view from the container.
        view.findViewById(R.id.jad_close).performClick();
        Wait.until(() -> ad.clicks == 1);
        assertEquals(List.of("loaded", "rendered", "exposure", "clicked", "dismissed"), heard.events);
        // One exposure is reported although the ad was shown, clicked and closed.
        assertEquals(1, ad.exposures);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsInItsDialog() {
        Heard heard = new Heard();
        JadInterstitial interstitial = new JadInterstitial(activity, Heard.params("jad_inter_001", 300, 300), heard);
        heard.onRender = () -> interstitial.showInterstitialAd(activity);
        interstitial.loadAd();
        Wait.until(() -> heard.has("exposure"));
        // The interstitial is in its own dialog, not in the container; closing it hides the
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.jad_native_insert_ad_img).performClick();
        dialog.findViewById(R.id.jad_close).performClick();
        Wait.until(() -> heard.has("dismissed"));
        JdRoutes.Ad ad = JdRoutes.lastAd("jad_inter_001");
        Wait.until(() -> ad.clicks == 1);
        assertEquals(List.of("loaded", "rendered", "exposure", "clicked", "dismissed"), heard.events);
        assertEquals(1, ad.exposures);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashCountsDownAndFinishes() {
        Heard heard = new Heard();
        // With a skip time of 3 the button counts down, and the ad dismisses itself while it still
        // shows 1, with no click event.
        JadSplash splash = new JadSplash(activity, new JadPlacementParams.Builder().setPlacementId("jad_splash_001")
                .setSize(360, 640).setSkipTime(3).build(), heard);
        heard.onRender = () -> splash.showAd(container);
        splash.loadAd();
        Wait.until(() -> heard.has("exposure"));
        JadRectangleSkipView skip = container.findViewById(R.id.jad_splash_skip_btn);
        Wait.until(() -> "跳过 2".contentEquals(skip.getText()));
        assertFalse(heard.has("dismissed"));

        Wait.until(() -> heard.has("dismissed"));
        assertEquals("跳过 1", skip.getText().toString());
        assertEquals(List.of("loaded", "rendered", "exposure", "dismissed"), heard.events);
    }

    @Test
    public void splashSkipDismissesAtOnceAndStopsTheCountdown() {
        Heard heard = new Heard();
        // With a skip time of 1, a click on the click area's first child counts as a click, and
        // the skip button dismisses at once, before the countdown ends.
        JadSplash splash = new JadSplash(activity, new JadPlacementParams.Builder().setPlacementId("jad_splash_001")
                .setSize(360, 640).setSkipTime(1).build(), heard);
        heard.onRender = () -> splash.showAd(container);
        splash.loadAd();
        Wait.until(() -> heard.has("exposure"));
        FrameLayout clickArea = container.findViewById(R.id.jad_splash_click_area_container);
        clickArea.getChildAt(0).performClick();
        container.findViewById(R.id.jad_splash_skip_btn).performClick();
        assertTrue(heard.has("dismissed"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the countdown: it stopped
        assertEquals(List.of("loaded", "rendered", "exposure", "clicked", "dismissed"), heard.events);
        JdRoutes.Ad ad = JdRoutes.lastAd("jad_splash_001");
        Wait.until(() -> ad.clicks == 1);
    }

    @Test
    public void feedShowsItsTitleAndImageAndTakesAClick() {
        Heard heard = new Heard();
        JadFeed feed = new JadFeed(activity, Heard.params("jad_feed_001", 320, 240), heard);
        heard.onRender = () -> feed.showAd(container);
        feed.loadAd();
        Wait.until(() -> heard.has("exposure"));
        TextView title = container.findViewById(R.id.jad_title);
        assertEquals("京东家电 以旧换新", title.getText().toString());
        assertNotNull(((ImageView) container.findViewById(R.id.jad_image)).getDrawable());

        ((View) title.getParent()).performClick();
        JdRoutes.Ad ad = JdRoutes.lastAd("jad_feed_001");
        Wait.until(() -> ad.clicks == 1);
        assertEquals(List.of("loaded", "rendered", "exposure", "clicked"), heard.events);
        assertEquals(1, ad.exposures);
    }

    @Test
    public void failedRequestsReachTheListenerWithTheirCode() {
        // Each failure reaches onAdLoadFailed with the server's or the SDK's code and message:
        // unknown placement, a placement of another type, an empty placement id.
        Heard unknown = new Heard();
        new JadBanner(activity, Heard.params("jad_banner_404", 320, 50), unknown).loadAd();
        Heard wrongType = new Heard();
        // A banner placement asked for as a splash.
        new JadSplash(activity, Heard.params("jad_banner_001", 360, 640), wrongType).loadAd();
        Heard noPlacement = new Heard();
        new JadFeed(activity, Heard.params("", 320, 240), noPlacement).loadAd();
        // The three loads run together; the wait ends only when every listener heard something.
        Wait.until(() -> !unknown.events.isEmpty() && !wrongType.events.isEmpty() && !noPlacement.events.isEmpty());

        assertEquals(List.of("load failed 40004 no ad"), unknown.events);
        assertEquals(List.of("load failed 40002 placement jad_banner_001 is not of type 1"), wrongType.events);
        assertEquals(List.of("load failed 20007 url is null"), noPlacement.events);
        // the server's answers are in the event records
        assertTrue(EventDatabase.instance.loadEvents().stream().anyMatch(e -> e.getEvent().contains("\"code\":\"40004\"")));
    }
}
