package com.lorneria.ddjb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Screen;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.activity.InfoActivity;
import com.lorneria.ddjb.view.activity.TiXianActivity;
import com.lorneria.ddjb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Before
    public void loggedOutNoRequestYet() {
        HelpConfig.islogin = false;
        HelpConfig.access_token = null;
        WXAPIFactory.lastReq = null;
    }

    /** This device has WeChat (com.tencent.mm) installed. */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package with the shadow package manager, so the app's check for WeChat
        // finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void weChatLoginAsksForTheAgreementThenSendsTheAuthRequest() {
        installWeChat();
        HelpConfig.agreement = false;
        ActivityController<WxLoginActivity> controller = Robolectric.buildActivity(WxLoginActivity.class).setup();
        controller.get().findViewById(R.id.login_btn).performClick();
        // With the agreement not yet accepted, the tap first asks for it, and no auth request may
        // go out before ok.
        assertTrue(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.msg)).getText().toString().startsWith("已阅读并同意"));
        assertNull(WXAPIFactory.lastReq);

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        SendAuth.Req req = (SendAuth.Req) WXAPIFactory.lastReq;
        assertEquals("snsapi_userinfo", req.scope);
        // state is ddjb_login_ plus nine digits and is kept in HelpConfig.state, so WeChat's
        // answer can be matched to this request.
        assertTrue(req.state.matches("ddjb_login_\\d{9}"));
        assertEquals(HelpConfig.state, req.state);
        // back from WeChat (its answer not opened here): the loading dialog goes, still logged out
        controller.pause().resume();
        assertTrue(!HelpConfig.islogin && !controller.get().isFinishing());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.xieyi).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        login.findViewById(R.id.zhengce).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://site.example/terms", terms.getStringExtra("ref"));
        assertEquals("http://site.example/privacy", privacy.getStringExtra("ref"));
    }

    @Test
    public void bindingWeChatFromTheProfileAndTheCashOutScreenNeedsWeChat() {
        Wait.login("13901000011");
        ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).setup();
        info.get().findViewById(R.id.bindwx).performClick();
        // Without WeChat installed, the bind tap sends nothing.
        assertNull(WXAPIFactory.lastReq);

        installWeChat();
        info.get().findViewById(R.id.bindwx).performClick();
        info.pause().resume();
        SendAuth.Req fromInfo = (SendAuth.Req) WXAPIFactory.lastReq;
        assertTrue(fromInfo.state.matches("ddjb_bind_\\d{9}"));
        ActivityController<TiXianActivity> tixian = Robolectric.buildActivity(TiXianActivity.class).setup();
        tixian.get().findViewById(R.id.bindwx).performClick();
        tixian.pause().resume();
        // Each screen sends a request of its own instead of reusing the profile's.
        assertNotSame(fromInfo, WXAPIFactory.lastReq);
        assertTrue(((SendAuth.Req) WXAPIFactory.lastReq).state.matches("ddjb_bind_\\d{9}"));
    }

    /** The device's WeChat user: one per device id. */
    private static void weChatUser(String deviceId) {
        // ANDROID_ID picks the WeChat user, one per id, so the login and the bind come from
        // different accounts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    /** The answer WeChat starts the app's WXEntryActivity with. */
    private static Intent weChatAnswer() {
        // The one-slot array lets the lambda keep what it polled. Each poll takes one started
        // intent, so intents for other screens are dropped on the way.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(WXEntryActivity.class.getName()));
        return next[0];
    }

    private static void open(Intent answer) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The entry screen finishes once it has handled the answer; waiting for that keeps the
        // checks after it from running too early.
        Wait.until(entry::isFinishing);
    }

    @Test
    public void weChatsAnswerSignsANewUserInOrBindsTheSignedInOne() {
        installWeChat();
        StubState st = StubServer.start().state;
        weChatUser("wechat-login-test");
        HelpConfig.agreement = true;
        Robolectric.buildActivity(WxLoginActivity.class).setup().get().findViewById(R.id.login_btn).performClick();
        Intent loginAnswer = weChatAnswer();
        open(loginAnswer);
        assertTrue(HelpConfig.islogin);
        // A user created by a WeChat login has an empty phone.
        assertEquals("", st.byToken(HelpConfig.access_token).phone);

        StubState.User user = Wait.login("13901000012");
        String token = HelpConfig.access_token;
        weChatUser("wechat-bind-test");
        ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).setup();
        info.get().findViewById(R.id.bindwx).performClick();
        Intent bindAnswer = weChatAnswer();
        // an answer to another request (the login's state) only says so
        open(loginAnswer);
        // The bind request was the last one sent, so the login answer's state no longer matches
        // and is refused.
        assertEquals("微信授权失败", Screen.toast());
        assertFalse(user.wechat);
        // The refused answer binds nothing and leaves the signed-in token alone.
        assertEquals(token, HelpConfig.access_token);

        open(bindAnswer);
        assertTrue(user.wechat);
        // The bound label is read again when the profile resumes.
        info.pause().resume();
        Wait.until(() -> Screen.text(info.get().getWindow().getDecorView(), R.id.bindwx_text).equals("已绑定"));
    }
}
