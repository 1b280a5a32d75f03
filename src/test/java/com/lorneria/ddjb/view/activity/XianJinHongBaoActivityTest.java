package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.SplashActivity;
import com.lorneria.ddjb.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class XianJinHongBaoActivityTest {

    private static String text(XianJinHongBaoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialogWith(int id) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null unless the latest dialog is showing and holds the view, so each dialog is told
        // apart by a view only it has.
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    @Test
    public void videosAndFriendsHelpUpToTheCashThatGoesToTheBalance() {
        StubState.User user = Wait.login("13903000051");
        ActivityController<XianJinHongBaoActivity> page = Robolectric.buildActivity(XianJinHongBaoActivity.class).setup();
        XianJinHongBaoActivity a = page.get();
        // not started: the starting envelope
        Wait.until(() -> dialogWith(R.id.zhuli_hongbao) != null);
        // The envelope starts at 95.0; the video adds 2.0 and the friend's help the last 3.0, up
        // to 100.
        assertEquals("95.0", ((TextView) dialogWith(R.id.zhuli_hongbao).findViewById(R.id.jine)).getText().toString());
        dialogWith(R.id.zhuli_hongbao).findViewById(R.id.btn).performClick();
        Wait.until(() -> text(a, R.id.jine).equals("95.0"));

        // a help video: the reward ad takes the server's ticket back, and the campaign counts it
        a.findViewById(R.id.shiping).performClick();
        // Both fields are awaited together, so the test does not go on while only one has changed.
        Wait.until(() -> text(a, R.id.jine).equals("97.0") && text(a, R.id.tip).endsWith("后现金失效"));

        // inviting opens the share page; a friend joins with the invitation, and back on the page the friend's
        // help reaches the 100 yuan
        a.findViewById(R.id.yaoqing).performClick();
        // peek leaves the intent queued for the getNextStartedActivity below.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("zhuli"));
        // A second user joins with the inviter's uuid as the invitation.
        StubServer.start().state.userOfPhone("13903000052", String.valueOf(user.uuid));
        // The page is paused and resumed so that it picks up the friend's help on resume.
        page.pause().resume();
        Wait.until(() -> dialogWith(R.id.img) != null);
        AlertDialog done = dialogWith(R.id.img);
        assertEquals("去提现", ((TextView) done.findViewById(R.id.btn)).getText().toString());
        // The 100 yuan lands in the balance as coins, at COINS_PER_YUAN each.
        assertEquals(100 * StubState.COINS_PER_YUAN, user.point);

        done.findViewById(R.id.btn).performClick();
        assertEquals(TiXianActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the campaign is over: inviting shows the success again, not the share page
        a.findViewById(R.id.yaoqing).performClick();
        // This must be a new success dialog, not the earlier one.
        Wait.until(() -> dialogWith(R.id.img) != null && dialogWith(R.id.img) != done);
        // The second invite started no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theHomePageOffersTheEnvelopeOnlyUntilTheCampaignIsDone() {
        StubState.User user = Wait.login("13903000053");
        // With helpStatus 3 the home page shows no envelope dialog; the 1 set below brings it
        // back.
        user.helpStatus = 3;
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The stored token is replaced by this user's, which the splash reads to log in.
        db.delete("access_token");
        db.add("access_token", HelpConfig.access_token);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The main page is built from the splash's own intent, as after a real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Wait.settle();
        assertNull(dialogWith(R.id.open));

        // Only the stub's state changes; getnewhb is then called directly instead of restarting
        // the page.
        user.helpStatus = 1;
        ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout)).getnewhb();
        Wait.until(() -> dialogWith(R.id.open) != null);
        dialogWith(R.id.open).findViewById(R.id.open).performClick();
        assertEquals(XianJinHongBaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
