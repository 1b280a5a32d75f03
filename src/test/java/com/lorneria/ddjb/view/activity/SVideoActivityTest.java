package com.lorneria.ddjb.view.activity;

import static com.lorneria.ddjb.Screen.floatOf;
import static com.lorneria.ddjb.Screen.read;
import static com.lorneria.ddjb.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Screen;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.ReadRoutes;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class SVideoActivityTest {

    @Test
    public void aFullRingPaysAndThePacketOpensThroughAdSeven() {
        // First-visit setup as for news: fresh flag and no stored float place.
        Screen.device();
        HelpConfig.isbdsdk = false;
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).delete("video_fview_top");
        StubState.User user = Wait.login("13940000011");
        // Two rings already done, so the target starts at 2/3.
        ReadRoutes.reading(user, ReadRoutes.Kind.VIDEO).count = 2;

        // the short-video tab's list, a tap on a video
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_1).performClick();
        // The tab's views are built after the click, so R.id.xsp is awaited.
        Wait.until(() -> main.findViewById(R.id.xsp) != null);
        WebView list = main.findViewById(R.id.webview);
        // A URL still left from the home tab does not count; only the video list's does.
        Wait.until(() -> shadowOf(list).getLastLoadedUrl() != null && shadowOf(list).getLastLoadedUrl().contains("h5/video/list"));
        assertTrue(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, "https://api.example/h5/video/play?id=3"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SVideoActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<SVideoActivity> controller = Robolectric.buildActivity(SVideoActivity.class, open).setup();
        SVideoActivity video = controller.get();
        View cpv = video.findViewById(R.id.cpv);
        Wait.until(() -> floatOf(cpv).getVisibility() == View.VISIBLE);
        assertEquals("2/3", text(floatOf(cpv), R.id.hb_target));
        assertEquals("阅读时进度条转满一圈可领20金币，转满3圈可开红包", text(video.getWindow().getDecorView(), R.id.suspension_box_text));

        read(20);
        // A ring here pays 20, not the 30 of news.
        Wait.until(() -> user.point == 20 && floatOf(cpv).findViewById(R.id.bonus).getVisibility() == View.VISIBLE);
        assertEquals("金币+20", text(floatOf(cpv), R.id.bonus));
        read(3);
        assertEquals("3/3", text(floatOf(cpv), R.id.hb_target));

        floatOf(cpv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.open).performClick();
        Wait.until(() -> user.coupon == 1 && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jinbi) != null);
        assertEquals("+200", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.jinbi));
        // 20 + 200 = 220.
        assertEquals(220, user.point);

        controller.pause();
        // Pausing reports the watch time under "short".
        Wait.until(() -> ReadRoutes.reading(user, ReadRoutes.Kind.VIDEO).seconds.containsKey("short"));
    }
}
