package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class ZhuanPanActivityTest {

    private static String text(ZhuanPanActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aSpinPaysThePrizeAndCountsDown() {
        StubState.User user = Wait.login("13903000001");
        ZhuanPanActivity wheel = Robolectric.buildActivity(ZhuanPanActivity.class).setup().get();
        // A user with no spins on today's ledger has 3.
        Wait.until(() -> text(wheel, R.id.lottery_count).equals("今日剩余3次，次日更新"));

        wheel.findViewById(R.id.start_btn).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jinbi) != null);
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+100", ((TextView) reward.findViewById(R.id.jinbi)).getText().toString());
        assertEquals("今日剩余2次，次日更新", text(wheel, R.id.lottery_count));
        // The stub's spin paid 100 coins, shown in the dialog and on the ledger.
        assertEquals(100, user.point);
    }

    @Test
    public void noSpinsLeftIsRefused() {
        StubState.User user = Wait.login("13903000002");
        // the day's three spins, as the ledger records them
        user.pay(100, 0, BigDecimal.ZERO, "幸运大转盘");
        // The entries pay coins, fragments and a coupon in turn; each one still counts as a spin.
        user.pay(0, 0, new BigDecimal("0.5"), "幸运大转盘");
        user.pay(0, 1, BigDecimal.ZERO, "幸运大转盘");
        ZhuanPanActivity wheel = Robolectric.buildActivity(ZhuanPanActivity.class).setup().get();
        Wait.until(() -> text(wheel, R.id.lottery_count).equals("今日剩余0次，次日更新"));

        wheel.findViewById(R.id.start_btn).performClick();
        Wait.settle();
        // The refusal is a toast with the count; no reward dialog opens, and the 100 coins from
        // the first entry stay as they were.
        assertEquals("今日剩余0次，次日更新", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(100, user.point);
    }
}
