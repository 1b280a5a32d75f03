package com.lorneria.ddjb.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.activity.DetailActivity;
import com.lorneria.ddjb.view.activity.InfoActivity;
import com.lorneria.ddjb.view.activity.KeFuActivity;
import com.lorneria.ddjb.view.activity.LingQuanActivity;
import com.lorneria.ddjb.view.activity.QianDaoActivity;
import com.lorneria.ddjb.view.activity.SettingActivity;
import com.lorneria.ddjb.view.activity.TiXianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_3).performClick();
        // Settled so that the tab's profile request has been answered before the test reads it.
        Wait.settle();
        return main;
    }

    @Test
    public void theProfileAndARowForEachScreen() {
        StubState.User user = Wait.login("13901000031");
        // 25600 coins show as 2.56 yuan (25600 / 10000), with 3 coupons and 1.5 fragments.
        user.pay(25600, 3, new BigDecimal("1.5"), "测试");
        MainActivity main = mineTab();
        assertEquals(String.valueOf(user.uuid), text(main, R.id.uid));
        assertEquals(user.nickname, text(main, R.id.username));
        assertEquals("2.56", text(main, R.id.money));
        assertEquals("3", text(main, R.id.tixianquan));
        assertEquals("1.5", text(main, R.id.suipian));

        // Each row holds the view to tap, the screen it must open and its "act" extra, which is
        // null where none is sent.
        Object[][] rows = {
                {R.id.dangqianyue, TiXianActivity.class, null}, {R.id.qiandao_go, QianDaoActivity.class, null},
                {R.id.userinfo, InfoActivity.class, null}, {R.id.mysuipian, DetailActivity.class, "suipian"},
                {R.id.wodesuipian, DetailActivity.class, "suipian"}, {R.id.jinbijilu, DetailActivity.class, "jinbi"},
                {R.id.tixianquanmx, DetailActivity.class, "tixianquan"}, {R.id.wodeyaoqing, DetailActivity.class, "yaoqing"},
                {R.id.zaixiankefu, KeFuActivity.class, null}, {R.id.setting, SettingActivity.class, null}};
        for (Object[] row : rows) {
            main.findViewById((int) row[0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each row sees only its own
            // start.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertEquals(row[2], next.getStringExtra("act"));
        }
        main.findViewById(R.id.mytixianquan).performClick();
        // 我的提现券 goes through a dialog whose OK opens LingQuanActivity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        assertEquals(LingQuanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a401LogsOutAndTheTabShowsTheLoggedOutForm() {
        Wait.login("13901000032");
        MainActivity main = mineTab();
        assertFalse(text(main, R.id.uid).equals("-"));
        // the server no longer knows the session: the next request that needs it answers 401
        HelpConfig.access_token = "expired0session0token";
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.delete("access_token");
        db.add("access_token", HelpConfig.access_token);
        // Opening tab 2 sends a request that needs the session.
        main.findViewById(R.id.tab_2).performClick();
        Wait.until(() -> !HelpConfig.islogin);
        // The 401 empties the stored token as well as logging out.
        assertEquals("", db.getConfig("access_token"));

        main.findViewById(R.id.tab_3).performClick();
        Wait.settle();
        // The logged-out form shows 未登录 and a dash for each number.
        assertEquals("未登录", text(main, R.id.username));
        assertEquals("-", text(main, R.id.uid));
        assertEquals("-", text(main, R.id.money));
    }
}
