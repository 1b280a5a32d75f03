package com.lorneria.ddjb.view.activity;

import static com.lorneria.ddjb.Screen.floatOf;
import static com.lorneria.ddjb.Screen.read;
import static com.lorneria.ddjb.Screen.scroll;
import static com.lorneria.ddjb.Screen.tap;
import static com.lorneria.ddjb.Screen.text;
import static com.lorneria.ddjb.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Screen;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import stub.ReadRoutes;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * DBHelper is one instance shared by all tests, so the keys below are cleared before each.
     */
    private final DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void firstTime() {
        Screen.device();
        // Every player made is kept, so the latest one's state can be checked after a ring.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // HelpConfig's fields are static and outlive a test, so this is set again each time.
        HelpConfig.isbdsdk = false;
        // Clearing these keys makes each test a first visit: the tip box shows and the float's
        // place is stored afresh.
        db.delete("news_fview_top");
        db.delete("weblook_is_first");
        db.delete("point_tip_first");
    }

    /** The home tab's news list, a tap on a news link (its WebView loads no page here: the tap goes to its client). */
    static Intent tapNews(String url) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView list = main.findViewById(R.id.webview);
        Wait.until(() -> shadowOf(list).getLastLoadedUrl() != null);
        // true means the client took the link itself by starting an activity.
        assertTrue(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, url));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aFullRingPaysAndTheRedPacketOpensAfterItsRings() {
        StubState.User user = Wait.login("13940000001");
        // One ring already done, so the target starts at 1/3.
        ReadRoutes.reading(user, ReadRoutes.Kind.NEWS).count = 1;
        Intent open = tapNews("https://api.example/h5/news/detail?id=7");
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://api.example/h5/news/detail?id=7", open.getStringExtra("ref"));

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        View cpv = news.findViewById(R.id.cpv);
        Wait.until(() -> floatOf(cpv).getVisibility() == View.VISIBLE);
        // first time: the tip box over the page, the float's default place kept
        assertEquals(View.VISIBLE, news.findViewById(R.id.suspension_box).getVisibility());
        assertEquals("阅读时进度条转满一圈可领30金币，转满3圈可开红包", text(news.getWindow().getDecorView(), R.id.suspension_box_text));
        // The first visit stores the float's default place under news_fview_top.
        assertFalse(db.getConfig("news_fview_top").isEmpty());
        assertEquals("1/3", text(news.getWindow().getDecorView(), R.id.hb_target));

        read(30);
        // One full ring pays 30 points.
        Wait.until(() -> user.point == 30 && floatOf(cpv).findViewById(R.id.bonus).getVisibility() == View.VISIBLE);
        assertEquals("金币+30", text(floatOf(cpv), R.id.bonus));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());

        // the tip box is dismissed for good; scrolling turns the next ring
        news.findViewById(R.id.suspension_box_know).performClick();
        assertEquals("1", db.getConfig("weblook_is_first"));
        read(3);
        scroll(news.findViewById(R.id.webview));
        read(30);
        Wait.until(() -> user.point == 60 && floatOf(cpv).findViewById(R.id.bonus).getVisibility() == View.VISIBLE);
        read(3);
        // 1 ring from before plus two here gives 3/3.
        assertEquals("3/3", text(news.getWindow().getDecorView(), R.id.hb_target));

        // the red packet: the float, its dialog, the reward video, the reward dialog
        floatOf(cpv).performClick();
        AlertDialog packet = ShadowAlertDialog.getLatestAlertDialog();
        packet.findViewById(R.id.open).performClick();
        Wait.until(() -> user.coupon == 1 && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jinbi) != null);
        assertEquals("+300", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.jinbi));
        // 30 + 30 + 300 = 360.
        assertEquals(360, user.point);
        // point_tip_first is set once the first reward dialog has shown.
        assertEquals("1", db.getConfig("point_tip_first"));
    }

    @Test
    public void timeAndArticlesAreReportedOnPause() {
        StubState.User user = Wait.login("13940000002");
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class,
                tapNews("https://api.example/h5/news/detail?id=8")).setup();
        NewsActivity news = controller.get();
        WebView page = news.findViewById(R.id.webview);
        Wait.until(() -> floatOf(news.findViewById(R.id.cpv)).getVisibility() == View.VISIBLE);

        // a link in the article: the page goes on to the next one and the user taps it
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://api.example/h5/news/detail?id=9"));
        // The WebView loads no page here, so the load the page would make is done by hand.
        page.loadUrl("https://api.example/h5/news/detail?id=9&preferscolortheme=light");
        tap(page);
        Wait.settle();

        // Time and article count are reported on pause.
        controller.pause();
        ReadRoutes.Reading reading = ReadRoutes.reading(user, ReadRoutes.Kind.NEWS);
        // read 1 is the one article counted; the time is keyed "news".
        Wait.until(() -> reading.read == 1 && reading.seconds.containsKey("news"));
    }

    @Test
    public void aPacketBeforeItsRingsIsRefusedAndTheDaysLastRingStopsTheFloat() {
        StubState.User user = Wait.login("13940000003");
        ReadRoutes.Reading reading = ReadRoutes.reading(user, ReadRoutes.Kind.NEWS);
        // 39 rings leave one before 40, after which the float shows 明天再领.
        reading.rings = 39;
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, tapNews("https://api.example/h5/news/detail?id=10")).setup().get();
        View cpv = news.findViewById(R.id.cpv);
        Wait.until(() -> floatOf(cpv).getVisibility() == View.VISIBLE);

        floatOf(cpv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.open).performClick();
        // The packet needs 3 more reads here, so it is refused and no coupon is paid.
        Wait.until(() -> "再阅读3次可开红包".equals(toast()));
        assertEquals(0, user.coupon);

        read(30);
        Wait.until(() -> user.point == 30 && floatOf(cpv).findViewById(R.id.bonus).getVisibility() == View.VISIBLE);
        read(3);
        assertEquals("明天再领", text(news.getWindow().getDecorView(), R.id.tomorrow_get));
        // The day's last ring brings the count to 40.
        assertEquals(40, reading.rings);
    }
}
