package com.lorneria.ddjb.view;

import static com.lorneria.ddjb.Screen.text;
import static com.lorneria.ddjb.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.activity.WaiMaiActivity;
import com.lorneria.ddjb.view.activity.WebDouYinActivity;

import org.junit.Test;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebTasksTest {

    /** The task centre, a tap on a task's row; gives the screen it starts. */
    static Intent task(MainActivity main, String title) {
        // The task rows fill in after loading, so the tab is opened first and then the row with
        // the title is awaited.
        main.findViewById(R.id.tab_2).performClick();
        Wait.until(() -> withText(main.getWindow().getDecorView(), title) != null);
        withText(main.getWindow().getDecorView(), title).performClick();
        Wait.settle();
        // null when the row opens a dialog or another app instead of a screen, as the trial task
        // below shows.
        return shadowOf(main).getNextStartedActivity();
    }

    static MainActivity start(String phone) {
        Wait.login(phone);
        // isbdsdk is static and may have been left on by another test.
        HelpConfig.isbdsdk = false;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Calls the page's JS bridge as the page's script would. */
    static void js(WebView page, String name, String method, String arg) throws Exception {
        // Finds the object registered under name and calls its one-String method by reflection.
        // setAccessible lets the call reach a method that isn't public.
        Object bridge = shadowOf(page).getJavascriptInterface(name);
        Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    @Test
    public void theTakeawayTaskSavesItsMiniProgramCodeToTheGallery() {
        MainActivity main = start("13940000051");
        Intent open = task(main, "阿里外卖点外卖");
        assertEquals(WaiMaiActivity.class.getName(), open.getComponent().getClassName());
        WaiMaiActivity screen = Robolectric.buildActivity(WaiMaiActivity.class, open).setup().get();
        Wait.until(() -> ((ImageView) screen.findViewById(R.id.ewm)).getDrawable() != null);

        screen.findViewById(R.id.save_ewm).performClick();
        // The saved picture must be the only file in DCIM/ddjb and a non-empty jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/ddjb").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The media scanner is told about that very file, so the picture shows in the gallery.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void theDouyinTaskShowsItsPageAndItsBridgeOpensTheApps() throws Exception {
        MainActivity main = start("13940000052");
        Intent open = task(main, "关注抖音号");
        WebDouYinActivity screen = Robolectric.buildActivity(WebDouYinActivity.class, open).setup().get();
        Wait.until(() -> text(screen.getWindow().getDecorView(), R.id.tip).equals("每关注一个抖音号领500金币"));
        WebView page = screen.findViewById(R.id.webview);
        Wait.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://api.example/h5/douyin/follow?uid="));

        js(page, "flssdk", "lanuchMiniProgram", "snssdk1128://user/profile/60012345");
        // The bridge starts an activity with the given URI as its data.
        assertEquals("snssdk1128://user/profile/60012345", shadowOf(screen).getNextStartedActivity().getDataString());
        js(page, "flssdk", "openBrowser", "https://www.douyin.example/user/60012345");
        // openBrowser's intent is read only after settle, unlike the direct one above.
        Wait.settle();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.douyin.example/user/60012345", browser.getDataString());
    }

    @Test
    public void theActivityBannerOpensItsPageWithHelpAndDownloads() {
        MainActivity main = start("13940000053");
        main.findViewById(R.id.tab_2).performClick();
        Wait.until(() -> main.findViewById(R.id.img_task2) != null);
        main.findViewById(R.id.img_task2).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DyWebActivity.class.getName(), open.getComponent().getClassName());
        DyWebActivity screen = Robolectric.buildActivity(DyWebActivity.class, open).setup().get();
        WebView page = screen.findViewById(R.id.webview);
        Wait.until(() -> "https://site.example/activity".equals(shadowOf(page).getLastLoadedUrl()));

        screen.findViewById(R.id.help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing() && help.findViewById(R.id.tv_ok) != null);
        help.findViewById(R.id.tv_ok).performClick();

        // the page's download link: the package is fetched, then offered for install
        shadowOf(page).getDownloadListener().onDownloadStart("https://site.example/activity/app.apk", "", "",
                "application/vnd.android.package-archive", 0);
        // peek leaves the intent queued for getNextStartedActivity below; polling with get would
        // take it off.
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theTrialAndMiniProgramTasksGoWhereTheServerSays() {
        MainActivity main = start("13940000054");
        // 语音试玩 starts no screen; it shows a dialog, so task returns null.
        assertEquals(null, task(main, "语音试玩"));
        Dialog trial = ShadowDialog.getLatestDialog();
        assertEquals("语音试玩", text(trial.getWindow().getDecorView(), R.id.title));
        assertEquals("我知道了", text(trial.getWindow().getDecorView(), R.id.ok));
        trial.findViewById(R.id.ok).performClick();

        // Cleared first, so the state and request checked next come from these taps alone.
        HelpConfig.state = "";
        WXAPIFactory.lastReq = null;
        task(main, "阿里官方红包试玩");
        assertEquals("ddjb_retwx", HelpConfig.state);
        assertTrue(WXAPIFactory.lastReq instanceof WXLaunchMiniProgram.Req);
        WXAPIFactory.lastReq = null;
        task(main, "美团外卖点外卖");
        assertTrue(WXAPIFactory.lastReq instanceof WXLaunchMiniProgram.Req);
    }
}
