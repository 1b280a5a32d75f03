package com.lorneria.ddjb.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import stub.StubServer;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeFuActivityTest {

    @Test
    public void qqAndEmailAreCopiedAndWeChatOpensTheServiceChat() {
        // No login is needed; the page only loads the contact details from the server.
        StubServer.start();
        KeFuActivity kefu = Robolectric.buildActivity(KeFuActivity.class).setup().get();
        // The QQ row is hidden until those details arrive.
        Wait.until(() -> kefu.findViewById(R.id.qq).getVisibility() == View.VISIBLE);
        ClipboardManager clipboard = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);

        String qq = ((TextView) kefu.findViewById(R.id.qq_text)).getText().toString();
        kefu.findViewById(R.id.qq).performClick();
        // A tap on a row copies the text that row shows.
        assertEquals(qq, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        kefu.findViewById(R.id.yx).performClick();
        assertEquals(((TextView) kefu.findViewById(R.id.yx_text)).getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        kefu.findViewById(R.id.wx).performClick();
        // WXAPIFactory.lastReq holds the last request sent through the WeChat API.
        WXOpenCustomerServiceChat.Req chat = (WXOpenCustomerServiceChat.Req) WXAPIFactory.lastReq;
        // These values come from the stub server.
        assertEquals("ww0ddjb00000001", chat.corpId);
        assertEquals("https://work.weixin.qq.com/kfid/kfc0ddjb0001", chat.url);
    }
}
