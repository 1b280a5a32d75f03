package com.lorneria.ddjb.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class DeiFenUtilsTest {

    @Test
    public void doubleByAdAddsTheServersReward() {
        StubState.User user = Wait.login("13800000030");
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
        assertEquals(80, user.point);
        Wait.until(() -> ((TextView) doubled.findViewById(R.id.myjinbi_tag)).getText().toString().equals("我的金币：80"));
    }
}
