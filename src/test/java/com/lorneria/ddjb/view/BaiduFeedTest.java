package com.lorneria.ddjb.view;

import static com.lorneria.ddjb.Screen.floatOf;
import static com.lorneria.ddjb.Screen.list;
import static com.lorneria.ddjb.Screen.read;
import static com.lorneria.ddjb.Screen.text;
import static com.lorneria.ddjb.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Screen;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.activity.VideoActivity;
import com.lorneria.ddjb.view.activity.bdnews.BdNewsCustomListActivity;
import com.lorneria.ddjb.view.activity.bdnews.BdNewsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ReadRoutes;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class BaiduFeedTest {

    @Before
    public void device() {
        Screen.device();
    }

    /**
     * isbdsdk is static, so it is put back after every test; otherwise the Baidu feed would carry
     * into the next test.
     */
    @After
    public void plainFeeds() {
        HelpConfig.isbdsdk = false;
    }

    /** Taps an item of a Baidu feed and opens the landing page it starts. */
    static AppActivity openItem(Activity screen, View feedRoot, int position) {
        // getView below needs more than position items in the list, so wait for both the list and
        // its count.
        Wait.until(() -> list(feedRoot) != null && list(feedRoot).getCount() > position);
        ListView feed = list(feedRoot);
        // The item view is built from the adapter, since the item need not be laid out yet;
        // performItemClick then runs the list's item listener as a tap would.
        feed.performItemClick(feed.getAdapter().getView(position, null, feed), position, position);
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one.
        Intent lp = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), lp.getComponent().getClassName());
        return Robolectric.buildActivity(AppActivity.class, lp).setup().get();
    }

    /** The first item of the landing page's related list (under its title, source, text and "相关推荐"). */
    static View related(AppActivity page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        // Fixed path into the page's layout: index 4 is the fifth child, after title, source, text
        // and the "相关推荐" header (0 to 3). Any reordering of that layout breaks it.
        return ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(4);
    }

    @Test
    public void theBaiduVideoTabsLandingPageTurnsTheRingForVideoCoins() {
        // Turns on the Baidu feed for the video tab; plainFeeds turns it off again.
        HelpConfig.isbdsdk = true;
        StubState.User user = Wait.login("13940000021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_1).performClick();
        Wait.until(() -> main.findViewById(R.id.xsp) != null);

        AppActivity page = openItem(main, main.findViewById(R.id.baidu_content), 0);
        // the float shows at once; its round starts with the server's reply (the packet's 0 of 3 rings)
        Wait.until(() -> page.findViewById(R.id.cpv) != null && floatOf(page.findViewById(R.id.cpv)).getVisibility() == View.VISIBLE
                && "0/3".equals(text(floatOf(page.findViewById(R.id.cpv)), R.id.hb_target)));
        View cpv = page.findViewById(R.id.cpv);
        read(20);
        // Twenty seconds complete the round, so the user holds 20 points and the float shows the
        // same amount.
        Wait.until(() -> user.point == 20 && floatOf(cpv).findViewById(R.id.bonus).getVisibility() == View.VISIBLE);
        assertEquals("金币+20", text(floatOf(cpv), R.id.bonus));

        // the next item from the page's own list, then back to the feed: the reads are reported
        related(page).performClick();
        page.onBackPressed();
        // The server's read count is checked, not the screen, since the reads are reported after
        // leaving the page.
        Wait.until(() -> ReadRoutes.reading(user, ReadRoutes.Kind.VIDEO).read > 0);
    }

    @Test
    public void aBaiduVideoWatchedToItsEndCountsForTaskTwentyTwo() {
        StubState.User user = Wait.login("13940000022");
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("isfinsh", false)).setup().get();
        // Waiting for "0" first makes sure the "1" checked later comes from this video.
        Wait.until(() -> text(screen.getWindow().getDecorView(), R.id.pro_rw_text).equals("看5个可完成任务，已看0个，加油！"));

        // the feed's fifth item is a video of 20 s
        AppActivity page = openItem(screen, screen.findViewById(R.id.baidu_content), 4);
        Wait.until(() -> page.findViewById(R.id.pro_rw_text) != null);
        read(20);
        Wait.until(() -> text(page.getWindow().getDecorView(), R.id.pro_rw_text).equals("看5个可完成任务，已看1个，加油！"));
        // The server's count for task 22 must agree with the screen.
        assertEquals(1, ReadRoutes.task(user, 22).count);
    }

    @Test
    public void theBaiduNewsListsOverlayRingCountsAnArticleForTaskTwentyFour() {
        StubState.User user = Wait.login("13940000023");
        BdNewsCustomListActivity screen = Robolectric.buildActivity(BdNewsCustomListActivity.class,
                new Intent().putExtra("isfinsh", false)).setup().get();
        Wait.until(() -> text(screen.getWindow().getDecorView(), R.id.pro_tip_text).equals("(小提示：每篇文章至少阅读10秒)"));
        Wait.until(() -> list(screen.findViewById(R.id.baidu_content)).getChildCount() > 0);
        // The row view itself is clicked, unlike openItem; ListView's item listener isn't run by
        // this, so it relies on a listener set on the row.
        list(screen.findViewById(R.id.baidu_content)).getChildAt(0).performClick();
        AppActivity page = Robolectric.buildActivity(AppActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();

        Wait.until(() -> page.findViewById(R.id.pro_cpv) != null);
        read(10);
        Wait.until(() -> text(page.getWindow().getDecorView(), R.id.pro_rw_text).equals("看5篇可完成任务，已看1篇，加油！"));
        // Ten seconds are the whole minimum from the tip, so the ring reads 100%.
        assertEquals("100%", text(page.getWindow().getDecorView(), R.id.pro_text));
        assertEquals(1, ReadRoutes.task(user, 24).count);
    }

    @Test
    public void readingNewsFromTheTaskCentreOpensBaidusNewsListWithItsOverlay() {
        HelpConfig.isbdsdk = true;
        StubState.User user = Wait.login("13940000024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        Wait.until(() -> withText(main.getWindow().getDecorView(), "看资讯") != null);
        withText(main.getWindow().getDecorView(), "看资讯").performClick();
        // Lets the tap's work finish before the started intent is read.
        Wait.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BdNewsListActivity.class.getName(), next.getComponent().getClassName());

        BdNewsListActivity screen = Robolectric.buildActivity(BdNewsListActivity.class, next).setup().get();
        AppActivity page = openItem(screen, screen.findViewById(R.id.baidu_content), 0);
        Wait.until(() -> page.findViewById(R.id.pro_cpv) != null);
        read(10);
        Wait.until(() -> text(page.getWindow().getDecorView(), R.id.pro_rw_text).equals("看5篇可完成任务，已看1篇，加油！"));
        assertEquals(1, ReadRoutes.task(user, 24).count);
    }
}
