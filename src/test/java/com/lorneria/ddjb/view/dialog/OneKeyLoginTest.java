package com.lorneria.ddjb.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.data.UserData;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.PhoneLoginActivity;
import com.lorneria.ddjb.view.WxLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Before
    public void loggedOut() {
        Wait.login("13800000020");
        HelpConfig.access_token = null;
        HelpConfig.islogin = false;
        HelpConfig.prestate = 0;
    }

    @Test
    public void phoneLoginFromTheLoginScreen() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f2a7c9b3e4f60");
        WxLoginActivity activity = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        activity.findViewById(R.id.phone_login).performClick();
        Wait.until(activity::isFinishing);
        assertTrue(HelpConfig.islogin);
        assertEquals(HelpConfig.access_token, DBHelper.getInstance(activity).getConfig("access_token"));
        // the screen it returns to loads the profile with the new token
        new UserData(RuntimeEnvironment.getApplication()).update();
        Wait.until(() -> HelpConfig.usermap != null);
        assertEquals(1, HelpConfig.usermap.get("has_phone"));
    }

    @Test
    public void withoutTheDevicesNumberItFallsBackToThePhoneForm() {
        WxLoginActivity activity = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        activity.findViewById(R.id.phone_login).performClick();
        Wait.settle();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!HelpConfig.islogin);
    }
}
