package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.pull.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class KanKanDetailActivityTest {

    /**
     * A down and an up at the same point 50 ms apart count as a click on the page.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The progress bar's width as a share of the whole, in fifths (the article takes 5 s). */
    private static int fifths(KanKanDetailActivity k) {
        // max is the full bar width: the screen width less 30 dp.
        int max = k.getResources().getDisplayMetrics().widthPixels - k.diptopx(30);
        // Integer division rounds down, so a bar at 3.9 fifths reads 3 and a wait for 4 holds only
        // once the width really reaches it.
        return k.findViewById(R.id.jd).getLayoutParams().width * 5 / max;
    }

    @Test
    public void readingAnArticleFillsTheBarAndPaysIt() {
        StubState.User user = Wait.login("13903000041");
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("act", "kankan")).setup().get();
        ListView list = ((PullToRefreshListView) d.findViewById(R.id.listview)).getRefreshableView();
        // Three articles are loaded; item positions count the list's header views too.
        Wait.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);

        // the second article: 5 s to read, 2 s given at the start, 2 s per click
        list.performItemClick(null, 2, 0);
        // The article is opened for a result, and the result is handed back by hand below.
        ShadowActivity.IntentForResult open = shadowOf(d).getNextStartedActivityForResult();
        KanKanDetailActivity k = Robolectric.buildActivity(KanKanDetailActivity.class, open.intent).setup().get();
        View page = k.findViewById(R.id.webview);
        // 2 s of 5 are given at the start, so the bar starts at 2 fifths; each tap adds 2 s,
        // giving 4, then full.
        Wait.until(() -> fifths(k) == 2);
        tap(page);
        Wait.until(() -> fifths(k) == 4);
        tap(page);
        Wait.until(() -> user.point == 50);
        Wait.until(() -> ((TextView) k.findViewById(R.id.tip)).getText().toString().equals("今日已完成，明天可再领"));

        k.findViewById(R.id.close).performClick();
        // The reward dialog shows only once DetailActivity receives the result, which Robolectric
        // does not pass on by itself.
        shadowOf(d).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(k).getResultIntent());
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+50", ((TextView) reward.findViewById(R.id.jinbi)).getText().toString());

        // read today: the article opens without a new read
        list.performItemClick(null, 2, 0);
        // is_ok 1 marks the article as read today, so no new read starts.
        assertEquals(1, shadowOf(d).getNextStartedActivity().getIntExtra("is_ok", 0));
    }
}
