package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.SignRoutes;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class QianDaoActivityTest {

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(QianDaoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's toasts are a TextView of their own). */
    static String toast() {
        // null while no toast has shown, so it can be polled in a wait.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The first day: a video, then the day's coins; the second try the same day is refused by the server. */
    @Test
    public void signsInOnceADay() {
        StubState.User user = Wait.login("13900020001");
        QianDaoActivity activity = Robolectric.buildActivity(QianDaoActivity.class).setup().get();
        // 0天 marks the sign-in data as loaded before any tap.
        Wait.until(() -> text(activity, R.id.sign_day).contains("0天"));

        activity.findViewById(R.id.qiandao).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jinbi) != null);
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+100", text(reward, R.id.jinbi));
        assertEquals("签到成功", text(reward, R.id.tip));
        // The day count refreshes after the reward dialog is closed.
        reward.findViewById(R.id.channel).performClick();
        Wait.until(() -> text(activity, R.id.sign_day).contains("1天"));
        assertEquals(100, user.point);

        // Calling sign directly skips the button, so the refusal tested is the server's own.
        activity.sign(null);
        Wait.until(() -> "今天已签到，明天再来".equals(toast()));
        assertEquals(100, user.point);
    }

    /** Three days in a row open the first envelope into the balance; the seven-day one stays locked. */
    @Test
    public void opensTheEnvelopesTheDaysUnlock() {
        StubState.User user = Wait.login("13900020002");
        SignRoutes.signedUntilYesterday(user, 3);
        QianDaoActivity activity = Robolectric.buildActivity(QianDaoActivity.class).setup().get();
        ViewGroup envelopes = activity.findViewById(R.id.qiandao_hongbao_content);
        // Five envelopes at first; an opened one leaves four.
        Wait.until(() -> envelopes.getChildCount() == 5);

        envelopes.getChildAt(0).performClick();
        AlertDialog envelope = ShadowAlertDialog.getLatestAlertDialog();
        envelope.findViewById(R.id.open).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != envelope);
        // 0.3 yuan goes into the balance, which reads 0.30.
        assertEquals("0.3元", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.jl));
        assertEquals("0.30", user.balance());
        Wait.until(() -> envelopes.getChildCount() == 4);

        envelopes.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.open).performClick();
        // The next envelope needs 7 days in a row: 7 − 3 = 4 more.
        Wait.until(() -> "还需连续签到4天".equals(toast()));
        // Settling lets any late reply land before points are checked.
        Wait.settle();
        assertEquals(3000, user.point);
    }

    /** The seventh day asks for two videos first (the task dialog), then pays coupons and fragments. */
    @Test
    public void theSeventhDayAsksForTheTaskFirst() {
        StubState.User user = Wait.login("13900020003");
        // Six days signed up to yesterday make today the seventh.
        SignRoutes.signedUntilYesterday(user, 6);
        ActivityController<QianDaoActivity> controller = Robolectric.buildActivity(QianDaoActivity.class).setup();
        QianDaoActivity activity = controller.get();
        Wait.until(() -> text(activity, R.id.sign_day).contains("6天"));

        for (int watched = 1; watched <= 2; watched++) {
            activity.findViewById(R.id.qiandao).performClick();
            AlertDialog tasks = ShadowAlertDialog.getLatestAlertDialog();
            // One video is not enough: after the first and after the second tap the task still
            // reads (0/1) before the tap.
            assertEquals("(0/1)", text(tasks, R.id.tip));
            ((ViewGroup) tasks.findViewById(R.id.content)).getChildAt(0).performClick();
            // A copy of the loop counter, since the lambda needs an effectively final value.
            int n = watched;
            Wait.until(() -> SignRoutes.videosWatched(user) == n);
            // the video's own screen covered the page meanwhile
            controller.pause().resume();
            Wait.settle();
        }
        activity.findViewById(R.id.qiandao).performClick();
        AlertDialog tasks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("(1/1)", text(tasks, R.id.tip));
        // the dialog's own button, below the task rows (which have buttons of the same id)
        ViewGroup content = tasks.findViewById(R.id.content);
        // The dialog's button is the sibling right after content, so it is found by position, not
        // by id.
        ViewGroup dialog = (ViewGroup) content.getParent();
        dialog.getChildAt(dialog.indexOfChild(content) + 1).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tixianquan) != null);
        assertEquals("+2", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.tixianquan));
        assertEquals("+1", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.suipian));
        assertEquals(2, user.coupon);
        // compareTo ignores scale, so 1 and 1.00 count as equal.
        assertEquals(0, new BigDecimal("1").compareTo(user.fragment));
        assertTrue(user.records.stream().anyMatch(r -> r.category.equals("签到") && r.kind.equals("fragment")));
    }
}
