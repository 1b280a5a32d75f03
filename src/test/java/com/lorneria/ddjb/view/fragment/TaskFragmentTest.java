package com.lorneria.ddjb.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Screen;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.activity.QianDaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.AppRoutes;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    private ActivityController<MainActivity> controller;

    /** The task centre (tab_2) once the server's task list is on it. */
    private MainActivity openTasks() {
        // HelpConfig's fields are static and outlive a test; clearing them makes the wait below
        // see this test's own fetch of the task list and challenge state, not values another test
        // left behind.
        HelpConfig.task = null;
        HelpConfig.suipian = null;
        HelpConfig.diannoncestr = "";
        // The controller is kept so later steps can pause and resume the activity, as when the
        // user leaves for another app and comes back.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_2).performClick();
        // Both must hold: the rows come from the task list, and the challenge button reads
        // HelpConfig.suipian, so acting on either before it lands races the fetch.
        Wait.until(() -> VoiceTaskTest.row(main, "邀请好友") != null && HelpConfig.suipian != null);
        return main;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The last toast's text (the app's own toasts are a TextView of their own). */
    private static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The reward dialog once it is up. */
    private static AlertDialog reward() {
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.show_myjinbi) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A finished task is claimed from its row (then hidden, it is done once); the header shows the coins. */
    @Test
    public void claimsAFinishedTask() {
        // user is the stub server's record, so point and coupon asserts check what the server
        // paid, not what the screen shows.
        StubState.User user = Wait.login("13900020101");
        MainActivity main = openTasks();
        View bind = VoiceTaskTest.row(main, "绑定手机号");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_lingqu).getVisibility());
        bind.performClick();
        AlertDialog reward = reward();
        assertEquals("+300", text(reward.getWindow().getDecorView(), R.id.jinbi));
        assertEquals(300, user.point);
        // Closing the reward is what refreshes the list and header; before it the row is still
        // there.
        reward.findViewById(R.id.channel).performClick();
        Wait.until(() -> VoiceTaskTest.row(main, "绑定手机号") == null);
        assertEquals("300", text(main.getWindow().getDecorView(), R.id.jinbi));

        // task 25 opens the Moku task platform, the sign-in row the sign-in page
        VoiceTaskTest.row(main, "截图任务").performClick();
        Wait.until(() -> "任务列表".equals(toast()));
        ViewGroup content = main.findViewById(R.id.content);
        // The sign-in row is the child whose qiandao view is visible; it has no fixed title to
        // look it up by.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).findViewById(R.id.qiandao).getVisibility() == View.VISIBLE) {
                content.getChildAt(i).performClick();
            }
        }
        // getNextStartedActivity consumes the intent, so a second read would find nothing.
        assertEquals(QianDaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Level by level, the seventh through its chest; then the challenge waits for tomorrow. */
    @Test
    public void passesTheChallengeLevels() {
        // Each test logs in a different phone number, so every test starts with a fresh user on
        // the stub server.
        StubState.User user = Wait.login("13900020102");
        MainActivity main = openTasks();
        main.findViewById(R.id.cg_btn).performClick();
        AlertDialog first = reward();
        assertEquals("+0.5", text(first.getWindow().getDecorView(), R.id.suipian));
        assertEquals(1, user.barrier);

        // Moves the stub's barrier ahead so the next click plays the seventh level without playing
        // levels two to six.
        user.barrier = 6;
        first.findViewById(R.id.channel).performClick();
        // The app re-reads current_barrier after the dialog closes; clicking before it reads 6
        // would act on the old level.
        Wait.until(() -> ((Number) HelpConfig.suipian.get("current_barrier")).intValue() == 6);
        main.findViewById(R.id.cg_btn).performClick();
        // the chest opens (its animation), then the level pays
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != first && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.show_myjinbi) != null);
        AlertDialog chest = reward();
        assertEquals("+2", text(chest.getWindow().getDecorView(), R.id.tixianquan));
        assertEquals(250, user.point);
        // compareTo, not equals: BigDecimal equals also compares scale, so "1.5" and "1.50" would
        // differ.
        assertEquals(0, new BigDecimal("1.5").compareTo(user.fragment));

        chest.findViewById(R.id.channel).performClick();
        Wait.until(() -> ((Number) HelpConfig.suipian.get("current_barrier")).intValue() == 7);
        main.findViewById(R.id.cg_btn).performClick();
        // Once the seventh level is paid, another click only toasts and pays nothing more, so the
        // point total stays 250.
        Wait.until(() -> "明天再领".equals(toast()));
        assertEquals(250, user.point);
    }

    /** A watch-ad task pays with the ticket its ad's click earned, then counts down to its next turn; no click, no pay. */
    @Test
    public void watchAdTasksNeedTheAdsClick() {
        StubState.User user = Wait.login("13900020103");
        MainActivity main = openTasks();
        VoiceTaskTest.row(main, "看视频领金币").performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lingqu) != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer names the reward; the click below watches the ad, and the stub ad reports a
        // click because GMRewardAd.clicks is true by default.
        assertTrue(text(offer.getWindow().getDecorView(), R.id.message).endsWith("300金币+1提现券"));
        offer.findViewById(R.id.lingqu).performClick();
        AlertDialog reward = reward();
        assertEquals("+1", text(reward.getWindow().getDecorView(), R.id.tixianquan));
        assertEquals(300, user.point);
        reward.findViewById(R.id.channel).performClick();
        // After a claim the button shows a countdown to the next turn instead of a claim label;
        // "1/5" is one of five turns used.
        Wait.until(() -> text(VoiceTaskTest.row(main, "看视频领金币"), R.id.btn).startsWith("09:"));
        assertEquals("1/5", text(VoiceTaskTest.row(main, "看视频领金币"), R.id.jindu_text));

        // GMRewardAd.clicks is static and read by every later ad; the finally puts it back so a
        // failure here cannot leave other tests with ads that never click.
        GMRewardAd.clicks = false;
        try {
            VoiceTaskTest.row(main, "看快手视频领金币").performClick();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lingqu) != null
                    && ShadowAlertDialog.getLatestAlertDialog() != offer);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lingqu).performClick();
            Wait.until(() -> "请按要求完成任务".equals(toast()));
        } finally {
            GMRewardAd.clicks = true;
        }
        // Lets any late request finish, so the unchanged total proves the server paid nothing, not
        // that the payment was still in flight.
        Wait.settle();
        assertEquals(300, user.point);
    }

    /** The phone's calendar: one account, the events kept in memory. */
    public static class Calendar extends ContentProvider {
        /**
         * Static, shared by every instance of the provider in the JVM; the calendar test reads the
         * first event it holds.
         */
        static final List<ContentValues> EVENTS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One value per row, so the caller's projection must have exactly one column, or
            // MatrixCursor.addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any calendars query answers with one calendar whose id is 1, whatever the selection.
            if (uri.getPath().startsWith("/calendars")) {
                cursor.addRow(new Object[]{1L});
            }
            for (ContentValues e : uri.getPath().startsWith("/events") ? EVENTS : new ArrayList<ContentValues>()) {
                // With selection args, only events whose title equals the first arg match; with
                // none, every event is returned.
                if (args == null || args[0].equals(e.getAsString("title"))) {
                    cursor.addRow(new Object[]{e.getAsLong("dtstart")});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().startsWith("/events")) {
                EVENTS.add(values);
            }
            // The id is the event count after the add, so the first event gets 1. Inserts outside
            // /events store nothing but still get an id.
            return ContentUris.withAppendedId(uri, EVENTS.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Allowing the calendar puts the server's reminder in it and finishes task 3, which is then claimed. */
    @Test
    public void theCalendarReminderTask() {
        StubState.User user = Wait.login("13900020104");
        // Registered under the calendar authority so the app's calendar URIs resolve to this
        // in-memory provider.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        MainActivity main = openTasks();
        VoiceTaskTest.row(main, "开启签到提醒").performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.open).performClick();

        // the system asks; the user allows
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALENDAR, asked.requestedPermissions[0]);
        // Granting in the shadow application is what later permission checks read; the result
        // callback alone does not change them.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result is delivered between pause and resume, as when the system's permission dialog
        // has covered the activity.
        controller.pause();
        // 0 is PackageManager.PERMISSION_GRANTED, one entry for each of the two permissions this
        // request is expected to ask for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        controller.resume();
        Wait.until(() -> VoiceTaskTest.row(main, "开启签到提醒").findViewById(R.id.btn_lingqu).getVisibility() == View.VISIBLE);
        assertEquals("点点签到提醒", Calendar.EVENTS.get(0).getAsString("title"));

        VoiceTaskTest.row(main, "开启签到提醒").performClick();
        // reward() waits for the dialog, so the point assert after it runs once the server has
        // paid.
        assertEquals("+200", text(reward().getWindow().getDecorView(), R.id.jinbi));
        assertEquals(200, user.point);
    }

    /** Task 27: click the ad, install its app (paid at once), then play it; too short a play leaves the rest waiting. */
    @Test
    public void theDownloadTrial() throws IOException {
        StubState.User user = Wait.login("13900020105");
        MainActivity main = openTasks();
        VoiceTaskTest.row(main, "下载试玩").performClick();
        // jine is only in the trial's offer dialog. "+800" is the whole task: 200 paid at install
        // plus 600 for the play.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jine) != null);
        assertEquals("+800", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.jine));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn).performClick();
        // The install broadcast is only heard once the app has registered its receiver; installing
        // earlier would go unseen.
        Wait.until(() -> Screen.listening(TaskFragment.InstallBroadcastReceiver.class));
        String game = Screen.install();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jinbi_tag) != null);
        AlertDialog play = ShadowAlertDialog.getLatestAlertDialog();
        // The install part is already paid (200 points); 600 coins are left for the play.
        assertEquals("金币:600", text(play.getWindow().getDecorView(), R.id.jinbi_tag));
        assertEquals(200, user.point);

        // Two plays: 30 s is too short and the dialog reports the time played and waits; a further
        // 31 s completes the task.
        for (int seconds : new int[]{30, 31}) {
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn).performClick();
            // Each play opens the installed game; reading the intent also consumes it, so the next
            // round sees only its own.
            assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
            controller.pause();
            Wait.settle();
            // The stub's clock for this user moves on while the app is paused, standing in for
            // time spent in the game.
            AppRoutes.timePasses(user, Duration.ofSeconds(seconds));
            controller.resume();
            if (seconds == 30) {
                Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.time) != null
                        && text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.time).startsWith("已试玩3"));
            }
        }
        AlertDialog reward = reward();
        assertEquals("+600", text(reward.getWindow().getDecorView(), R.id.jinbi));
        // 200 from the install plus 600 from the play gives 800.
        assertEquals(800, user.point);
        assertEquals(2, user.coupon);
        reward.findViewById(R.id.channel).performClick();
        Wait.until(() -> "已完成".equals(text(VoiceTaskTest.row(main, "下载试玩"), R.id.btn)));
    }

    /** Task 31 until the step dialog: the ad's app installed and opened, and back too soon. */
    private String trialAppBackTooSoon(MainActivity main) throws IOException {
        VoiceTaskTest.row(main, "体验App").performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jine) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn).performClick();
        Wait.until(() -> Screen.listening(TaskFragment.ShiWanThreeInstallBroadcastReceiver.class));
        String app = Screen.install();
        // Peek first so the wait does not consume the intent the assert below reads.
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(app, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // back too soon: one more step
        controller.pause().resume();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.step) != null
                && text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.step).contains("60秒"));
        // The package name is returned so a caller can uninstall the app before the next round.
        return app;
    }

    /** Task 31: after the ad's app is installed and opened, the app tells how long it was played; 60 s pay. */
    @Test
    public void theAppTrialCountsThePlayTime() throws IOException {
        StubState.User user = Wait.login("13900020106");
        MainActivity main = openTasks();
        trialAppBackTooSoon(main);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn).performClick();
        controller.pause();
        // a minute in the app (the app times the trial by the clock it read when it opened the app)
        TaskFragment.startUseTime -= 61_000;
        // startUseTime is static and was moved 61 s back while paused, so on resume the app counts
        // more than 60 s of use without the test waiting.
        controller.resume();
        assertEquals("+1000", text(reward().getWindow().getDecorView(), R.id.jinbi));
        assertEquals(1000, user.point);
        assertEquals(2, user.coupon);
    }

    /** Task 31 with its app uninstalled before the next round: the step dialog says so. */
    @Test
    public void theAppTrialSaysWhenItsAppIsGone() throws IOException {
        Wait.login("13900020108");
        MainActivity main = openTasks();
        // Removing the package from the shadow PackageManager makes the next launch attempt fail
        // to find the app.
        shadowOf(main.getPackageManager()).removePackage(trialAppBackTooSoon(main));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn).performClick();
        assertEquals("找不到该APP，请勿卸载", Screen.toast());
    }

    /** A deep link to a task that waits to be claimed claims it. */
    @Test
    public void aDeepLinkClaimsItsTask() {
        StubState.User user = Wait.login("13900020107");
        MainActivity main = openTasks();
        // Leaves the task tab, so the claim below can only come from the deep link, not from a
        // click on the row.
        main.findViewById(R.id.tab_3).performClick();
        Wait.settle();
        // Task 2 is the phone-binding task; the server pays 300 and its row leaves the list.
        MainActivity.recttask(2);
        assertEquals("+300", text(reward().getWindow().getDecorView(), R.id.jinbi));
        assertEquals(300, user.point);
        Wait.until(() -> VoiceTaskTest.row(main, "绑定手机号") == null);
    }
}
