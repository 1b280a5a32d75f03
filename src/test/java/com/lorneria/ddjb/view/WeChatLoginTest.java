package com.lorneria.ddjb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.activity.InfoActivity;
import com.lorneria.ddjb.view.activity.TiXianActivity;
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
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void weChatLoginAsksForTheAgreementThenSendsTheAuthRequest() {
        installWeChat();
        HelpConfig.agreement = false;
        ActivityController<WxLoginActivity> controller = Robolectric.buildActivity(WxLoginActivity.class).setup();
        controller.get().findViewById(R.id.login_btn).performClick();
        assertTrue(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.msg)).getText().toString().startsWith("已阅读并同意"));
        assertNull(WXAPIFactory.lastReq);

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        SendAuth.Req req = (SendAuth.Req) WXAPIFactory.lastReq;
        assertEquals("snsapi_userinfo", req.scope);
        assertTrue(req.state.matches("ddjb_login_\\d{9}"));
        assertEquals(HelpConfig.state, req.state);
        // back from WeChat (nothing answers here): the loading dialog goes, still logged out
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
        assertNull(WXAPIFactory.lastReq);

        installWeChat();
        info.get().findViewById(R.id.bindwx).performClick();
        info.pause().resume();
        SendAuth.Req fromInfo = (SendAuth.Req) WXAPIFactory.lastReq;
        assertTrue(fromInfo.state.matches("ddjb_bind_\\d{9}"));
        ActivityController<TiXianActivity> tixian = Robolectric.buildActivity(TiXianActivity.class).setup();
        tixian.get().findViewById(R.id.bindwx).performClick();
        tixian.pause().resume();
        assertNotSame(fromInfo, WXAPIFactory.lastReq);
        assertTrue(((SendAuth.Req) WXAPIFactory.lastReq).state.matches("ddjb_bind_\\d{9}"));
    }
}
