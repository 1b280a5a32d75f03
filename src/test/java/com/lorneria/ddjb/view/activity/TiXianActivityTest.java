package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class TiXianActivityTest {

    /**
     * The grid's items are found by their tag, which is the position index; this gives null until
     * the grid has been filled.
     */
    private static View item(TiXianActivity a, int index) {
        return a.findViewById(R.id.tixian_view).findViewWithTag(index);
    }

    private static String dialogText(int id) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives "" rather than null while no dialog with that view is showing, so Wait.until can
        // poll it with equals.
        return d == null || !d.isShowing() || d.findViewById(id) == null ? "" : ((TextView) d.findViewById(id)).getText().toString();
    }

    private static TiXianActivity open() {
        // the device's battery state, which the cash-out's device check reads
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // the profile is there, as when the cash-out is opened from the app's tabs
        new UserData(RuntimeEnvironment.getApplication()).update();
        // The activity is built only after the profile has loaded.
        Wait.until(() -> HelpConfig.usermap != null);
        TiXianActivity a = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        // The grid is taken as filled once the item tagged 6 exists.
        Wait.until(() -> item(a, 6) != null);
        return a;
    }

    @Test
    public void cashOutMovesTheCoinsToARecordOnceADay() {
        StubState.User user = Wait.login("13903000011");
        user.wechat = true;
        // 250000 coins, less the 100000 the 10 yuan choice costs, leaves 150000 after one
        // cash-out.
        user.earn(250000);
        TiXianActivity a = open();
        // the regular grid's 10 yuan needs no more than the coins
        item(a, 3).performClick();
        assertEquals("100000", ((TextView) a.findViewById(R.id.tixian_jinbi)).getText().toString());

        a.findViewById(R.id.tixian).performClick();
        Wait.until(() -> dialogText(R.id.title).equals("提现申请成功"));
        assertEquals(150000, user.point);
        Wait.until(() -> ((TextView) a.findViewById(R.id.jinbi)).getText().toString().equals("150000"));

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        a.findViewById(R.id.tixian).performClick();
        // The second try on the same day is refused and takes no coins.
        Wait.until(() -> dialogText(R.id.msg).equals("今日提现次数已用完，明天再来"));
        assertEquals(150000, user.point);

        // the cash-out record
        a.findViewById(R.id.tixian_jilu).performClick();
        DetailActivity records = Robolectric.buildActivity(DetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.listview)).getRefreshableView();
        Wait.until(() -> list.getChildCount() > 1);
        assertEquals("提现10元到微信", ((TextView) list.getChildAt(0).findViewById(R.id.note)).getText().toString());
    }

    @Test
    public void anUnmetConditionShowsItsTipAndRoute() {
        StubState.User user = Wait.login("13903000012");
        user.wechat = true;
        // 5000 coins, and no choice is clicked, so the first choice stays selected.
        user.earn(5000);
        TiXianActivity a = open();
        // the first choice, 0.3 yuan, wants a day of sign-in
        a.findViewById(R.id.tixian).performClick();
        assertEquals("提现0.3元说明", dialogText(R.id.title));
        assertEquals("去签到", dialogText(R.id.ok));

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        assertEquals(QianDaoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Following the route neither pays nor takes coins.
        assertEquals(5000, user.point);
    }
}
