package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.data.UserData;
import com.lorneria.ddjb.pull.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Counts only the wrapped adapter's rows, leaving out the list's header and footer views, so
     * 30 means thirty records.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void coinRecordsComeThirtyAPageLoadedOnScroll() {
        StubState.User user = Wait.login("13903000031");
        for (int i = 1; i <= 35; i++) {
            // 35 records are one full page of 30 and a short page of 5, paying 1 to 35 coins.
            user.pay(i, 0, BigDecimal.ZERO, "看资讯");
        }
        new UserData(RuntimeEnvironment.getApplication()).update();
        // The page is opened only once HelpConfig.usermap is loaded, so the header total is ready.
        Wait.until(() -> HelpConfig.usermap != null);
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("act", "jinbi")).setup().get();
        PullToRefreshListView pull = d.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        Wait.until(() -> rows(list) == 30);
        // 630 is 1 + 2 + … + 35, the sum of all 35 records, although only 30 rows are loaded so
        // far.
        assertEquals("630", ((TextView) d.findViewById(R.id.jinbi)).getText().toString());

        // scrolled to the end, the next page comes: the last 5, a short page
        list.setSelection(list.getCount() - 2);
        Wait.settle();
        // setSelection alone does not report a scroll state, so the idle state is delivered by
        // hand to ask for the next page.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> rows(list) == 35);
        list.setSelection(0);
        Wait.settle();
        // Child 0 is the header, so child 1 is the top record; it is the one paid last (35).
        assertEquals("+35", ((TextView) list.getChildAt(1).findViewById(R.id.jinbi)).getText().toString());
        assertEquals("看资讯", ((TextView) list.getChildAt(1).findViewById(R.id.note)).getText().toString());

        // the header's "去提现" opens the cash-out
        d.findViewById(R.id.tixian_btn).performClick();
        assertEquals(TiXianActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }
}
