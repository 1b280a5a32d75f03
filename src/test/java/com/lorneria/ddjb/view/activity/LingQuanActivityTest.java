package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Screen;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.data.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class LingQuanActivityTest {

    /** The task row showing this title (the sign-in row shows it in qiandao_title). */
    private static View row(LingQuanActivity a, String title) {
        // Returns null until the row exists, so it can serve as a wait condition.
        ViewGroup content = a.findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            for (int id : new int[]{R.id.title, R.id.qiandao_title}) {
                if (title.equals(((TextView) row.findViewById(id)).getText().toString())) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void claimingAFinishedTaskPaysItAndMovesTheCouponBar() {
        StubState.User user = Wait.login("13903000021");
        // a friend joined with the invitation: the task waits to be claimed
        user.tasks.put(1, 1);
        LingQuanActivity a = Robolectric.buildActivity(LingQuanActivity.class).setup().get();
        Wait.until(() -> row(a, "邀请好友") != null);
        // 3 coupons are needed for 1 yuan; after one claim the bar reads 1/3.
        assertEquals("再领3张提现券，可提现1元", ((TextView) a.findViewById(R.id.lq_jindu_ms)).getText().toString());

        row(a, "邀请好友").performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        // The claim pays 500 points and one coupon.
        assertEquals("+500", ((TextView) reward.findViewById(R.id.jinbi)).getText().toString());
        assertEquals(500, user.point);
        assertEquals(1, user.coupon);
        // The coupon bar is redrawn after the claim's reply, so it is awaited.
        Wait.until(() -> ((TextView) a.findViewById(R.id.lq_jindu_text)).getText().toString().equals("1/3"));

        // the sign-in row leads to the sign-in page
        row(a, "每日签到").performClick();
        assertEquals(QianDaoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWatchAdTaskShowsTheServersTextAndPaysAfterItsAd() {
        StubState.User user = Wait.login("13903000022");
        LingQuanActivity a = Robolectric.buildActivity(LingQuanActivity.class).setup().get();
        Wait.until(() -> row(a, "看快手视频领金币") != null);
        row(a, "看快手视频领金币").performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer text is the server's, shown as sent.
        assertEquals("完整看完视频可领取200金币+1提现券", ((TextView) offer.findViewById(R.id.message)).getText().toString());

        offer.findViewById(R.id.lingqu).performClick();
        // The coupon is paid after the ad; points are checked once it has landed.
        Wait.until(() -> user.coupon == 1);
        assertEquals(200, user.point);
    }

    /** Trial 31 given up after 40 s of play and started again counts the new play alone: 25 s leave 35 s to go. */
    @Test
    public void anAppTrialGivenUpStartsAgainFromNothing() throws IOException {
        StubState.User user = Wait.login("13903000023");
        // the profile the page was opened from has the user's data
        new UserData(RuntimeEnvironment.getApplication()).update();
        Wait.until(() -> HelpConfig.usermap != null);
        ActivityController<LingQuanActivity> controller = Robolectric.buildActivity(LingQuanActivity.class).setup();
        LingQuanActivity a = controller.get();
        Wait.until(() -> row(a, "体验App") != null);
        // Two rounds: the first gives up after 40 s, the second plays 25 s.
        for (int seconds : new int[]{40, 25}) {
            row(a, "体验App").performClick();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.desc) != null);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn).performClick();
            // The install receiver must be listening before the install is faked, or the install
            // goes unseen.
            Wait.until(() -> Screen.listening(LingQuanActivity.ShiWanThreeInstallBroadcastReceiver.class));
            Screen.install();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.step) != null);
            AlertDialog step = ShadowAlertDialog.getLatestAlertDialog();
            step.findViewById(R.id.btn).performClick();
            controller.pause();
            // Moving startUseTime back while paused fakes that many seconds of play; resume
            // measures from it.
            LingQuanActivity.startUseTime -= seconds * 1000L;
            controller.resume();
            // A trial needs 60 s, so 40 s leave 20秒 and 25 s leave 35秒, not 0 as 40 + 25 would.
            Wait.until(() -> ((TextView) step.findViewById(R.id.step)).getText().toString().contains((60 - seconds) + "秒"));
            if (seconds == 40) {
                // channel gives up the trial; the next round starts from nothing.
                step.findViewById(R.id.channel).performClick();
            }
        }
        // Neither round reached 60 s, so nothing is paid.
        assertEquals(0, user.point);
    }
}
