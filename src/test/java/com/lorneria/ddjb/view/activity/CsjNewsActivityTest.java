package com.lorneria.ddjb.view.activity;

import static com.lorneria.ddjb.Screen.list;
import static com.lorneria.ddjb.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bytedance.sdk.dp.DPNewsDetailActivity;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ReadRoutes;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class CsjNewsActivityTest {

    /** Opens the DP news list's item. */
    private static DPNewsDetailActivity open(CsjNewsActivity screen, int position) {
        ListView feed = list(screen.findViewById(R.id.news_frame));
        feed.performItemClick(feed.getAdapter().getView(position, null, feed), position, position);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DPNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(DPNewsDetailActivity.class, detail).setup().get();
    }

    /** Reads for a while (the screen times it by the wall clock) and goes back. */
    private static void read(DPNewsDetailActivity page, int seconds) {
        // The screen times reading by the wall clock, so real time has to pass; each 10-second
        // read makes the test at least that long.
        long end = System.currentTimeMillis() + seconds * 1000L;
        Wait.until(() -> System.currentTimeMillis() > end);
        page.onBackPressed();
        // Lets the work done on leaving the page finish before anything is checked.
        Wait.settle();
    }

    private static void readItem(CsjNewsActivity screen, int position, int seconds) {
        read(open(screen, position), seconds);
    }

    @Test
    public void anArticleReadForItsTimeCountsOnceForTaskTwentySix() {
        StubState.User user = Wait.login("13940000041");
        CsjNewsActivity screen = Robolectric.buildActivity(CsjNewsActivity.class).setup().get();
        Wait.until(() -> text(screen.getWindow().getDecorView(), R.id.pro_tip_text).equals("(小提示：每篇文章至少阅读10秒)"));
        assertEquals("看5篇可完成任务，已看0篇，加油！", text(screen.getWindow().getDecorView(), R.id.pro_rw_text));
        Wait.until(() -> list(screen.findViewById(R.id.news_frame)) != null && list(screen.findViewById(R.id.news_frame)).getCount() > 1);

        readItem(screen, 0, 10);
        Wait.until(() -> text(screen.getWindow().getDecorView(), R.id.pro_rw_text).equals("看5篇可完成任务，已看1篇，加油！"));

        // the same article again counts nothing more
        readItem(screen, 0, 10);
        // The server count stays at 1, not 2, and the screen agrees.
        assertEquals(1, ReadRoutes.task(user, 26).count);
        assertEquals("看5篇可完成任务，已看1篇，加油！", text(screen.getWindow().getDecorView(), R.id.pro_rw_text));
    }

    /** A related article opened inside another is timed from its own opening, the outer one again from its own. */
    @Test
    public void aRelatedArticleCountsFromItsOwnOpening() {
        StubState.User user = Wait.login("13940000042");
        CsjNewsActivity screen = Robolectric.buildActivity(CsjNewsActivity.class).setup().get();
        Wait.until(() -> text(screen.getWindow().getDecorView(), R.id.pro_tip_text).equals("(小提示：每篇文章至少阅读10秒)"));
        Wait.until(() -> list(screen.findViewById(R.id.news_frame)) != null && list(screen.findViewById(R.id.news_frame)).getCount() > 1);

        DPNewsDetailActivity outer = open(screen, 0);
        // The outer article stays open for 8 s before the related one opens.
        long end = System.currentTimeMillis() + 8000L;
        Wait.until(() -> System.currentTimeMillis() > end);
        read(open(screen, 1), 3);
        // The related article's 3 s fall short of 10 s, so nothing counts yet, though the outer
        // one has been open for over 11 s.
        assertEquals(0, ReadRoutes.task(user, 26).count);

        // Leaving the outer article at once still counts it, because its time runs from its own
        // opening (over 11 s) and not from the return.
        read(outer, 0);
        Wait.until(() -> ReadRoutes.task(user, 26).count == 1);
    }
}
