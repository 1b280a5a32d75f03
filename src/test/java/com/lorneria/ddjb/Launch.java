package com.lorneria.ddjb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import stub.StubServer;
import stub.StubState;

/**
 * The start command (not a test): starts the local server and the app's launcher activity, follows the activities
 * it starts and prints each screen (with the toasts, broadcasts and outside intents on the way).
 * -Dlaunch.tap=... taps one after the other (in the dialog on top when there is one): view id names,
 * text:TEXT (the view showing TEXT, or the list row holding it), item:N (the N-th row of the list on screen),
 * link:URL (a tap on a link in the screen's WebView: its client decides), download:URL (a download the page
 * starts), js:NAME.METHOD=ARG (the page's script
 * calling the app's bridge), wait:S (S seconds pass, on the wall clock too), back (the back key), allow (the
 * system's permission dialog allows what the screen asked). -Dlaunch.bdsdk=true starts the app's
 * Baidu build (HelpConfig.isbdsdk). -Dlaunch.login=<phone> starts with that user signed in by an earlier session.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.tap=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private Activity current;
    private int toasts;
    private int broadcasts;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        StubServer.start();
        // -Dlaunch.login=<phone>: that user signed in by an earlier session (its token saved in the app's DB)
        String phone = System.getProperty("launch.login", "");
        if (!phone.isEmpty()) {
            StubState st = StubServer.start().state;
            DBHelper.getInstance(RuntimeEnvironment.getApplication()).add("access_token", st.issueToken(st.userOfPhone(phone)));
        }
        // this device's own id (Robolectric's device has none); the one-key login reads the number from it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a6c21d4e8b705");
        // the device plays the app's sounds; animations (the reading rings) run with the clock (wait:S)
        Screen.device();
        // the device has WeChat (its stand-in answers logins and shares); -Dlaunch.wechat=false: no WeChat
        if (!"false".equals(System.getProperty("launch.wechat"))) {
            android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
            wechat.packageName = "com.tencent.mm";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        }
        // -Dlaunch.bdsdk=true: the app's Baidu build (its home and short-video tabs on the Baidu content SDK)
        HelpConfig.isbdsdk = Boolean.getBoolean("launch.bdsdk");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        show(launcher.activityInfo.name, main);
        String taps = System.getProperty("launch.tap", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            tap = tap.trim();
            System.out.println("\n== tap " + tap);
            if (!tap(tap)) {
                System.out.println("(not on screen)");
            }
            follow();
            print();
        }
    }

    private boolean tap(String tap) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        if (tap.equals("back")) {
            current.onBackPressed();
        } else if (tap.equals("allow")) {
            // the system's permission dialog: the user allows what the screen asked last
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (asked == null) {
                return false;
            }
            shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        } else if (tap.startsWith("wait:")) {
            long end = System.currentTimeMillis() + Long.parseLong(tap.substring(5)) * 1000;
            while (System.currentTimeMillis() < end) {
                long stop = Math.min(end, System.currentTimeMillis() + 10000);
                Wait.until(() -> System.currentTimeMillis() >= stop);
            }
        } else if (tap.startsWith("text:")) {
            View v = Screen.withText(root, tap.substring(5));
            if (v == null) {
                return false;
            }
            click(v);
        } else if (tap.startsWith("item:")) {
            ListView list = Screen.list(root);
            int at = Integer.parseInt(tap.substring(5));
            if (list == null || list.getCount() <= at) {
                return false;
            }
            View row = list.getAdapter().getView(at, null, list);
            if (!row.performClick()) {
                list.performItemClick(row, at, at);
            }
        } else if (tap.startsWith("link:")) {
            WebView page = webView(root);
            if (page == null) {
                return false;
            }
            System.out.println("handled by the app: " + shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tap.substring(5)));
        } else if (tap.startsWith("download:")) {
            WebView page = webView(root);
            if (page == null || shadowOf(page).getDownloadListener() == null) {
                return false;
            }
            shadowOf(page).getDownloadListener().onDownloadStart(tap.substring(9), "", "", "", 0);
        } else if (tap.startsWith("js:")) {
            WebView page = webView(root);
            String call = tap.substring(3);
            int dot = call.indexOf('.');
            int eq = call.indexOf('=');
            Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface(call.substring(0, dot));
            if (bridge == null) {
                return false;
            }
            Method m = bridge.getClass().getDeclaredMethod(call.substring(dot + 1, eq), String.class);
            m.setAccessible(true);
            m.invoke(bridge, call.substring(eq + 1));
        } else {
            int id = current.getResources().getIdentifier(tap, "id", current.getPackageName());
            View v = id == 0 ? null : root.findViewById(id) != null ? root.findViewById(id) : current.findViewById(id);
            if (v == null) {
                return false;
            }
            click(v);
        }
        return true;
    }

    /** A finger's tap: the view or the nearest one holding it that handles it (a list row goes to its list). */
    private static void click(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof ListView) {
                ListView list = (ListView) at.getParent();
                int position = list.getPositionForView(at);
                if (at.performClick() || list.performItemClick(at, position, list.getItemIdAtPosition(position))) {
                    return;
                }
            } else if (at.performClick()) {
                return;
            }
        }
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void show(String cls, Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent);
        stack.push(controller);
        current = controller.setup().get();
        follow();
        if (System.getProperty("launch.tap", "").isEmpty()) {
            print();
        }
    }

    private void follow() throws Exception {
        Wait.settle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(current.getPackageName())) {
            show(next.getComponent().getClassName(), next);
        } else if (next != null) {
            System.out.println("started: " + next + (next.getType() != null ? " type " + next.getType() : ""));
        } else if (current.isFinishing() && stack.size() > 1) {
            stack.pop().pause().stop().destroy();
            current = stack.peek().pause().resume().get();
            follow();
        }
    }

    private void print() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (; broadcasts < sent.size(); broadcasts++) {
            System.out.println("broadcast: " + sent.get(broadcasts));
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + Screen.toast());
        }
        System.out.println("screen: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "[" + id + "] " + ((TextView) v).getText());
        } else if (!id.isEmpty()) {
            System.out.println(indent + "[" + id + "] " + v.getClass().getSimpleName());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
