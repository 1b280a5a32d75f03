package com.lorneria.ddjb.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.view.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** The clickable row of the task centre whose title is shown. */
    private static View taskRow(MainActivity main, String title) {
        // Climbs from each view showing the title to the first ancestor with a click listener;
        // gives null if there is none, so it can be polled.
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void theInvitationGoesToWeChatWithItsPictureAndItsLinkIsCopied() {
        StubState.User user = Wait.login("13901000051");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // An installed com.tencent.mm package is how the app sees WeChat as present.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Cleared so that a request left by an earlier test cannot end the wait.
        WXAPIFactory.lastReq = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        Wait.until(() -> taskRow(main, "邀请好友") != null);
        taskRow(main, "邀请好友").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDialog.class.getName(), intent.getComponent().getClassName());

        ActivityController<ShareDialog> share = Robolectric.buildActivity(ShareDialog.class, intent).setup();
        // the buttons send once the server's picture has been loaded
        Wait.until(() -> {
            // Taps until a request comes out, since taps made before the picture has loaded send
            // nothing.
            share.get().findViewById(R.id.pyq).performClick();
            return WXAPIFactory.lastReq != null;
        });
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        String link = "https://site.example/invite?referrer=" + user.uuid;
        // In the WeChat SDK, scene 1 is the Moments timeline and 0 is a chat.
        assertEquals(1, req.scene);
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The picture goes along as a non-empty thumbnail.
        assertTrue(req.message.thumbData.length > 0);
        share.pause().resume();
        share.get().findViewById(R.id.wechat).performClick();
        assertEquals(0, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
        share.pause().resume();

        share.get().findViewById(R.id.lianjie).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the message title with the link straight after it and no separator.
        assertEquals(req.message.title + link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
