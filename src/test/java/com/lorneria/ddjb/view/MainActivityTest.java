package com.lorneria.ddjb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.fragment.HomeFragment;
import com.lorneria.ddjb.view.fragment.MineFragment;
import com.lorneria.ddjb.view.fragment.SVideoFragment;
import com.lorneria.ddjb.view.fragment.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.zip.ZipFile;

import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts at the splash screen and follows the intent it fires, so MainActivity gets exactly
     * the extras the splash passes.
     */
    private MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void startsLoggedInAndSwitchesTabs() {
        StubState.User user = Wait.login("13800000040");
        user.earn(12345);
        DBHelper db = DBHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // The token is kept only in the database and dropped from memory, so starting up has to
        // log in again from the stored token.
        db.delete("access_token");
        db.add("access_token", HelpConfig.access_token);
        HelpConfig.access_token = null;
        HelpConfig.islogin = false;

        MainActivity main = start();
        Wait.until(() -> HelpConfig.usermap != null);
        assertTrue(current(main) instanceof HomeFragment);

        main.findViewById(R.id.tab_1).performClick();
        Wait.settle();
        assertTrue(current(main) instanceof SVideoFragment);

        main.findViewById(R.id.tab_2).performClick();
        // The task tab fills in only after suipian has loaded and its content has children;
        // reading jinbi earlier would be too soon.
        Wait.until(() -> HelpConfig.suipian != null && main.findViewById(R.id.content) != null
                && ((ViewGroup) main.findViewById(R.id.content)).getChildCount() > 0);
        assertTrue(current(main) instanceof TaskFragment);
        // The 12345 earned above.
        assertEquals("12345", ((TextView) main.findViewById(R.id.jinbi)).getText().toString());

        main.findViewById(R.id.tab_3).performClick();
        Wait.settle();
        assertTrue(current(main) instanceof MineFragment);
        assertEquals(String.valueOf(user.uuid), ((TextView) main.findViewById(R.id.uid)).getText().toString());
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        StubState st = StubServer.start().state;
        // 116 is above the 114 put back in finally; that value is restored so later tests get no
        // update dialog.
        st.version = 116;
        try {
            MainActivity main = start();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Version code 116 shows as 1.1.6, one digit per part.
            assertEquals("1.1.6", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
            dialog.findViewById(R.id.ok).performClick();
            Wait.until(() -> ((ProgressBar) dialog.findViewById(R.id.jindu)).getProgress() == 100);
            assertEquals("下载中(100%)", ((TextView) dialog.findViewById(R.id.jindu_text)).getText().toString());

            // Once the download reaches 100%, the same ok button starts the install.
            dialog.findViewById(R.id.ok).performClick();
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), main.getString(R.string.app_name) + ".apk");
            // The downloaded file is opened as a zip, and its version.properties must name the
            // version offered, not merely exist.
            try (ZipFile zip = new ZipFile(apk)) {
                String version = new String(zip.getInputStream(zip.getEntry("META-INF/version.properties")).readAllBytes());
                assertTrue(version.contains("versionCode=116"));
            }
        } finally {
            st.version = 114;
        }
    }

    @Test
    public void anUpdateMayBePutOffUnlessForcedAndNoneIsOfferedWithoutANewerVersion() {
        StubState st = StubServer.start().state;
        try {
            st.version = 116;
            // Mode 3 is the forced update: the put-off button (channel) stays hidden. Mode 1 shows
            // it, and tapping it closes the dialog.
            st.updateMode = 3;
            start();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.channel).getVisibility());

            st.updateMode = 1;
            start();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.channel).getVisibility() == View.VISIBLE);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(R.id.channel).performClick();
            assertFalse(dialog.isShowing());

            // At 114 no new update dialog may appear: the latest is either the old one or a dialog
            // without version_name.
            st.version = 114;
            start();
            Wait.settle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(latest == dialog || latest.findViewById(R.id.version_name) == null);
        } finally {
            st.version = 114;
            // Both fields are put back for later tests, even if an assertion fails.
            st.updateMode = 1;
        }
    }
}
