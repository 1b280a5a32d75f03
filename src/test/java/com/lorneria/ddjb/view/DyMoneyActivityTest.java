package com.lorneria.ddjb.view;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
public class DyMoneyActivityTest {

    private static String text(DyMoneyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void withdraw(DyMoneyActivity a) {
        a.findViewById(R.id.tv_withdraw).performClick();
        // tv_ok is looked up in the latest dialog, so nothing else may open a dialog between the
        // two clicks.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void withdrawingCashesTheCouponsTenToTheYuan() {
        StubState.User user = Wait.login("13903000061");
        user.wechat = true;
        // Two payments of 8 and 4 coupons give the 12 shown and two rows in the list.
        user.pay(0, 8, BigDecimal.ZERO, "签到");
        user.pay(0, 4, BigDecimal.ZERO, "看视频领金币");
        DyMoneyActivity a = Robolectric.buildActivity(DyMoneyActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyc);
        Wait.until(() -> text(a, R.id.tv_money).equals("12") && list.getAdapter().getItemCount() == 2);
        assertEquals("12张", text(a, R.id.tv_all_money));

        withdraw(a);
        // Ten coupons make one yuan: 12 − 10 leaves 2, and the withdrawal adds a third row.
        Wait.until(() -> text(a, R.id.tv_money).equals("2"));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("10张提现券已提现1元，1-3个工作日内到账微信零钱", ((TextView) tip.findViewById(R.id.msg)).getText().toString());
        assertEquals(2, user.coupon);
        Wait.until(() -> list.getAdapter().getItemCount() == 3);

        // two coupons left: not enough
        withdraw(a);
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("满10张提现券才能提现，当前2张", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A refused withdrawal leaves the coupon count as it was.
        assertEquals(2, user.coupon);
    }
}
