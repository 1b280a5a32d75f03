package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileAndBindingAPhone() {
        StubState.User user = Wait.login("13901000021");
        // With an empty phone the phone row reads 去绑定; wechat true makes the WeChat row read 已绑定.
        user.phone = "";
        user.wechat = true;
        user.nickname = "小点";
        ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).setup();
        // The uid matching the user's uuid marks the profile as loaded; the assertions below
        // depend on it.
        Wait.until(() -> text(info.get(), R.id.uid).equals(String.valueOf(user.uuid)));
        assertEquals("小点", text(info.get(), R.id.username));
        assertEquals("去绑定", text(info.get(), R.id.bindphone_text));
        assertEquals("已绑定", text(info.get(), R.id.bindwx_text));
        // The avatar arrives later than the text, so it gets its own wait.
        Wait.until(() -> ((ImageView) info.get().findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);

        info.get().findViewById(R.id.bindphone).performClick();
        SettingPhoneActivity bind = Robolectric.buildActivity(SettingPhoneActivity.class,
                shadowOf(info.get()).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.phone)).setText("13901000022");
        bind.findViewById(R.id.send).performClick();
        // The code is taken from the stub server once it has been sent.
        Wait.until(() -> StubServer.start().state.smsCode("13901000022") != null);
        ((EditText) bind.findViewById(R.id.code)).setText(StubServer.start().state.smsCode("13901000022"));
        bind.findViewById(R.id.submit).performClick();
        // The bind page finishing marks a successful bind.
        Wait.until(bind::isFinishing);
        assertEquals("13901000022", user.phone);

        // The phone row changes only when the page is resumed after the bind, not while the bind
        // page is open.
        info.pause().resume();
        Wait.until(() -> text(info.get(), R.id.bindphone_text).equals("已绑定"));
    }
}
