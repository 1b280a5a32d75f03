package com.lorneria.ddjb.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.PhoneLoginActivity;
import com.lorneria.ddjb.view.SplashActivity;
import com.lorneria.ddjb.view.WxLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jiguang.verifysdk.CtLoginActivity;
import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private final DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void loggedOut() {
        // Logging in makes the account on the stub; the in-memory token, the login flag and the
        // stored token are then cleared, so nothing can restore the session.
        Wait.login("13800000020");
        HelpConfig.access_token = null;
        HelpConfig.islogin = false;
        HelpConfig.prestate = 0;
        db.delete("access_token");
    }

    /** Taps 手机号登录 on the login screen and gives back the one-key auth page it opens. */
    private Activity authPage(WxLoginActivity login) {
        login.findViewById(R.id.phone_login).performClick();
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(CtLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The page is handed back only once its login button has been laid out.
        Wait.until(() -> page.findViewById(android.R.id.button1).getWidth() > 0);
        return page;
    }

    @Test
    public void theAgreementFirstThenTheLoginThatTheNextStartKeeps() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f2a7c9b3e4f60");
        // With the agreement unaccepted, the first tap is stopped by the tip.
        HelpConfig.agreement = false;
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        Activity page = authPage(login);

        // the box is not checked: the app's cover over the login button asks for the agreement
        page.findViewById(android.R.id.button1).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) tip.findViewById(R.id.msg)).getText().toString().startsWith("已阅读并同意《用户协议》"));
        // Letting pending work run shows that the refused tap sent no login.
        Wait.settle();
        assertFalse(HelpConfig.islogin);

        tip.findViewById(R.id.ok).performClick();
        // Confirming the tip checks the box itself.
        assertTrue(((CheckBox) page.findViewById(android.R.id.checkbox)).isChecked());
        page.findViewById(android.R.id.button1).performClick();
        Wait.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The token is stored, which is what the next start reads.
        assertEquals(HelpConfig.access_token, db.getConfig("access_token"));
        StubState.User user = StubServer.start().state.byToken(HelpConfig.access_token);

        // the next start restores the token and loads that user's profile
        HelpConfig.access_token = null;
        // With the in-memory copies cleared, only the stored token can log the splash in.
        HelpConfig.islogin = false;
        HelpConfig.usermap = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Wait.until(() -> HelpConfig.usermap != null);
        assertTrue(HelpConfig.islogin);
        // The restored profile is that of the user the server issued the token for.
        assertEquals(user.uuid, HelpConfig.usermap.get("uuid"));
    }

    @Test
    public void aNewAccountWithAnInvitationCountsForTheInviter() {
        StubState.User inviter = Wait.login("13901000001");
        HelpConfig.access_token = null;
        HelpConfig.islogin = false;
        HelpConfig.agreement = true;
        db.delete("invit");
        // The stored invitation is the inviter's uuid, read when the new account is made.
        db.add("invit", String.valueOf(inviter.uuid));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a01b02c03d04e05f");
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        authPage(login).findViewById(android.R.id.button1).performClick();
        Wait.until(login::isFinishing);
        assertEquals(1, inviter.invited.size());
        assertEquals(StubServer.start().state.byToken(HelpConfig.access_token), inviter.invited.get(0));
        // The new account is counted for the inviter, and the stored invitation reads as empty
        // afterwards.
        assertEquals("", db.getConfig("invit"));
    }

    @Test
    public void withoutTheDevicesNumberItFallsBackToThePhoneForm() {
        // With nothing set up for the one-key path, the tap opens the phone form and no login
        // happens.
        WxLoginActivity activity = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        activity.findViewById(R.id.phone_login).performClick();
        Wait.settle();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!HelpConfig.islogin);
    }
}
