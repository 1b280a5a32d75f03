package com.lorneria.ddjb.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stub.AppRoutes;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class SVideoFragmentTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The bag opens (its animation, then the server pays); the next one waits the server's interval. */
    @Test
    public void theLuckyBagOpensThenWaitsItsInterval() {
        StubState.User user = Wait.login("13900020201");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // the home page offers a new user the cash red envelope first: not now
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.channel).performClick();
        main.findViewById(R.id.tab_1).performClick();
        // fudai_state exists only once tab 1's page has been built.
        Wait.until(() -> main.findViewById(R.id.fudai_state) != null && text(main, R.id.fudai_state).equals("点击开启福袋"));

        main.findViewById(R.id.fudai).performClick();
        // The reward dialog comes after the opening animation, and show_myjinbi marks it.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.show_myjinbi) != null);
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+188", ((TextView) reward.findViewById(R.id.jinbi)).getText().toString());
        assertEquals(188, user.point);
        // One bag pays 188 coins and 1 coupon.
        assertEquals(1, user.coupon);
        reward.findViewById(R.id.channel).performClick();
        // The countdown starts just under the 3-hour interval, at 2:59.
        Wait.until(() -> text(main, R.id.fudai_state).startsWith("看资讯 2:59:"));

        main.findViewById(R.id.fudai).performClick();
        // A tap while waiting shows the time left instead of opening the bag.
        AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) wait.findViewById(R.id.time)).getText().toString().startsWith("2:59:"));
        wait.findViewById(R.id.ok).performClick();

        AppRoutes.timePasses(user, Duration.ofHours(3));
        // Three hours pass on the stub; pausing and resuming has the page ask again, and the bag
        // can be opened.
        controller.pause().resume();
        Wait.until(() -> text(main, R.id.fudai_state).equals("点击开启福袋"));
    }
}
