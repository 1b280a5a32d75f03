package com.lorneria.ddjb.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class DeiFenUtilsTest {

    @Test
    public void doubleByAdAddsTheServersReward() {
        StubState.User user = Wait.login("13800000030");
        // A ticket for 80 coins and 1 coupon, which the ad's reward hands back to the server.
        String ticket = StubServer.start().state.issueTicket(user, 80, 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeiFenUtils.getInstance().show(activity, 1, 80, 0, 0, ticket, "签到成功", null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+80", ((TextView) first.findViewById(R.id.jinbi)).getText().toString());

        first.findViewById(R.id.fanbei).performClick();
        // the loading dialog comes first, then the reward dialog again with what the ad paid
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != first
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jinbi) != null);
        AlertDialog doubled = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+80", ((TextView) doubled.findViewById(R.id.jinbi)).getText().toString());
        assertEquals("+1", ((TextView) doubled.findViewById(R.id.tixianquan)).getText().toString());
        // 80, not 160: the first dialog only shows the amount, and the coins come from redeeming
        // the ticket.
        assertEquals(80, user.point);
        // The balance line is filled in later than the amounts, so it is awaited.
        Wait.until(() -> ((TextView) doubled.findViewById(R.id.myjinbi_tag)).getText().toString().equals("我的金币：80"));
    }

    @Test
    public void closingShowsTheInterstitialAndCallsBack() {
        Wait.login("13900020010");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> closed = new ArrayList<>();
        // An empty ticket, so this dialog has nothing to double.
        DeiFenUtils.getInstance().show(activity, 0, 188, 0, 1, "", "开启福袋", new DeiFenUtils.DeiFenCall() {
            @Override
            public void onClose() {
                closed.add("closed");
            }
        });
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(HelpConfig.hasdialog);
        reward.findViewById(R.id.channel).performClick();
        assertFalse(reward.isShowing());
        // hasdialog is true only while the reward dialog shows.
        assertFalse(HelpConfig.hasdialog);
        // onClose runs exactly once on closing.
        assertEquals(1, closed.size());
        // the interstitial (the ad stand-in's dialog saying 广告) comes once its ad unit is loaded
        Wait.until(() -> ShadowDialog.getLatestDialog() != reward);
        Dialog ad = ShadowDialog.getLatestDialog();
        ViewGroup content = ad.findViewById(android.R.id.content);
        assertEquals("广告", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
