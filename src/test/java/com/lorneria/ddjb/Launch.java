package com.lorneria.ddjb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.custom.StepsAppWidget;
import com.lorneria.ddjb.view.custom.StepsAppWidgetTest;
import com.today.step.lib.TodayStepCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import stub.StubServer;
import stub.StubState;

/**
 * The start command (not a test): starts the local server and the app's launcher activity, follows the activities
 * it starts and prints each screen (with the toasts, broadcasts and outside intents on the way). It plays the device:
 * an activity covered by another (of the app or of another app) is paused and stopped, and one that finishes hands
 * its result to the one that asked for it (the last one leaves the home screen); an apk handed to the system
 * installer is installed; the home screen holds the app's steps widget.
 * -Dlaunch.tap=... taps one after the other (in the dialog on top when there is one): view id names,
 * text:TEXT (the view showing TEXT, or the list row holding it), image:DRAWABLE (the view showing that picture),
 * item:N (the N-th row of the list on screen), type:ID=TEXT (typed into that field; type:ID=SMS types the code of
 * the last SMS the device received), scroll (a finger swipes the list, else the page's web view, up), link:URL
 * (a tap on a link in the screen's WebView: its client decides), request:URL (the page requests URL: its client
 * decides), download:URL (a download the page starts), js:NAME.METHOD=ARG (the page's script calling the app's
 * bridge), wait:S (S seconds pass, on the wall clock too), back (the back key; in another app,
 * back to the app), allow (the system's permission dialog, or the settings screen another app opened, allows what
 * the app asked), walk:N (the device's step detector counts N steps), widget (the home screen places the app's
 * steps widget; its views are then tapped by id). -Dlaunch.bdsdk=true starts the app's
 * Baidu build (HelpConfig.isbdsdk). -Dlaunch.login=<phone> starts with that user signed in by an earlier session.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.tap=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StepsAppWidgetTest.Launcher.class)
public class Launch {
    /**
     * Intents of this type go to install() in follow(), not to leave().
     */
    static final String APK = "application/vnd.android.package-archive";
    private Activity current;
    private int toasts;
    private int broadcasts;
    /** An activity on the stack and the request code it was started with (-1: no result asked). */
    private record Page(ActivityController<? extends Activity> controller, int requestCode) {
    }
    /**
     * The head is the page on screen: push, peek and pop all work there. current is the activity
     * of the head page, except that after the last page finishes current still refers to it while
     * the stack is empty.
     */
    private final Deque<Page> stack = new ArrayDeque<>();
    /** The other app on screen over the app (its intent), or null. */
    private Intent away;
    /**
     * Set by leave(). back() turns the time since then into the other app's foreground time.
     */
    private long awaySince;
    /** The home screen's steps widget, while the home screen shows. */
    private int widget;
    /**
     * Kept so that walk:N sends its events from the very sensor registered with the SensorManager.
     */
    private Sensor stepDetector;

    @Test
    public void start() throws Exception {
        StubServer.start();
        // -Dlaunch.login=<phone>: that user signed in by an earlier session (its token saved in the app's DB)
        String phone = System.getProperty("launch.login", "");
        if (!phone.isEmpty()) {
            // start() is called again here only to reach the server's state. The token is stored
            // before the launcher activity is built, so the app starts signed in.
            StubState st = StubServer.start().state;
            DBHelper.getInstance(RuntimeEnvironment.getApplication()).add("access_token", st.issueToken(st.userOfPhone(phone)));
        }
        // this device's own id (Robolectric's device has none); the one-key login reads the number from it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a6c21d4e8b705");
        // its battery (the system keeps the state as a sticky broadcast)
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // its step detector, there from boot: the app's step counter (made at its start) listens to it
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        stepDetector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(stepDetector);
        // The counter is made after addSensor, so the detector already exists when the counter
        // looks for it.
        HelpConfig.iSportStepInterface = new TodayStepCounter(RuntimeEnvironment.getApplication());
        // the device plays the app's sounds and videos; animations (the reading rings) run with the clock (wait:S)
        Screen.device();
        // the device has WeChat (its stand-in answers logins and shares); -Dlaunch.wechat=false: no WeChat
        if (!"false".equals(System.getProperty("launch.wechat"))) {
            // Only the package name is set. Checks for whether this package is installed then find
            // it.
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        }
        // -Dlaunch.bdsdk=true: the app's Baidu build (its home and short-video tabs on the Baidu content SDK)
        HelpConfig.isbdsdk = Boolean.getBoolean("launch.bdsdk");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The launcher activity is resolved from the manifest. -1: nothing waits for its result.
        show(launcher.activityInfo.name, main, -1);
        String taps = System.getProperty("launch.tap", "");
        // An empty property yields no taps. Splitting "" would give one empty tap, which would be
        // looked up as a view id.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            tap = tap.trim();
            System.out.println("\n== tap " + tap);
            // A tap that found nothing still lets follow() and print() run, so the screen is shown
            // either way.
            if (!tap(tap)) {
                System.out.println("(not on screen)");
            }
            follow();
            print();
        }
    }

    private boolean tap(String tap) throws Exception {
        Dialog dialog = dialog();
        // Taps go to the widget while the home screen shows it, else to the dialog on top, else to
        // the page's window.
        View root = widget != 0 ? shadowOf(AppWidgetManager.getInstance(current)).getViewFor(widget)
                : dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        if (tap.startsWith("wait:")) {
            // The wait is split into slices of at most 10 s. For example, wait:25 waits 10, 10 and
            // 5 s.
            long end = System.currentTimeMillis() + Long.parseLong(tap.substring(5)) * 1000;
            while (System.currentTimeMillis() < end) {
                long stop = Math.min(end, System.currentTimeMillis() + 10000);
                Wait.until(() -> System.currentTimeMillis() >= stop);
            }
        } else if (tap.startsWith("walk:")) {
            SensorManager sensors = current.getSystemService(SensorManager.class);
            for (int i = Integer.parseInt(tap.substring(5)); i > 0; i--) {
                // One step-detector event per step, each carrying the value 1.
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepDetector, new float[]{1}).build());
            }
        } else if (tap.equals("widget")) {
            // the home screen (the app goes to the background) places the app's widget, whose service the system starts
            leave(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            AppWidgetManager widgets = AppWidgetManager.getInstance(current);
            widget = shadowOf(widgets).createWidget(StepsAppWidget.class, R.layout.steps_widget);
            // Every service started so far is built and started in turn, until none are left.
            // Flags 0, start id 1.
            for (Intent service; (service = shadowOf(current.getApplication()).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
        } else if (away != null && tap.equals("back") && !stack.isEmpty()) {
            // Back from another app only when a page of the app remains under it. After the last
            // page finished, back hits nothing.
            back();
        } else if (away != null && tap.equals("allow") && Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(away.getAction())) {
            // the settings screen: the user lets the app see the device's app usage
            current.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), current.getPackageName(), AppOpsManager.MODE_ALLOWED);
        } else if (away != null && widget == 0) {
            // While another app covers the app, every other tap hits nothing. Widget taps still
            // pass while the home screen shows the widget.
            return false;
        } else if (tap.equals("back")) {
            current.onBackPressed();
        } else if (tap.equals("allow")) {
            // the system's permission dialog: the user allows what the screen asked last
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (asked == null) {
                return false;
            }
            shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
            // PERMISSION_GRANTED is 0, so a fresh int array reports every asked permission as
            // granted.
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        } else if (tap.startsWith("text:")) {
            View v = Screen.withText(root, tap.substring(5));
            if (v == null) {
                return false;
            }
            click(v);
        } else if (tap.startsWith("image:")) {
            View v = withImage(root, current.getResources().getIdentifier(tap.substring(6), "drawable", current.getPackageName()));
            if (v == null) {
                return false;
            }
            click(v);
        } else if (tap.startsWith("type:")) {
            // The tap must contain '='. The field id ends at the first '=', so the typed text may
            // itself contain '='.
            String field = tap.substring(5, tap.indexOf('='));
            String text = tap.substring(tap.indexOf('=') + 1);
            View v = root.findViewById(current.getResources().getIdentifier(field, "id", current.getPackageName()));
            if (!(v instanceof TextView)) {
                return false;
            }
            ((TextView) v).setText(text.equals("SMS") ? StubServer.start().state.lastSms : text);
        } else if (tap.equals("scroll")) {
            // a list, else the page's web view (laid out 0x0 here, so the swipe goes to it, not to a point on screen)
            View list = Screen.list(root);
            View page = list != null ? list : webView(root);
            Screen.scroll(page != null ? page : root);
        } else if (tap.startsWith("item:")) {
            ListView list = Screen.list(root);
            int at = Integer.parseInt(tap.substring(5));
            // N counts from 0: item:0 is the first row.
            if (list == null || list.getCount() <= at) {
                return false;
            }
            // The row is built anew by the adapter. If it takes no click itself, the list's item
            // click gets the position as the id too.
            View row = list.getAdapter().getView(at, null, list);
            if (!row.performClick()) {
                list.performItemClick(row, at, at);
            }
        } else if (tap.startsWith("link:")) {
            WebView page = webView(root);
            if (page == null) {
                return false;
            }
            // The client is asked directly, as a tap on a link would. true means the app handled
            // it and the page does not load the URL.
            System.out.println("handled by the app: " + shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tap.substring(5)));
        } else if (tap.startsWith("request:")) {
            WebView page = webView(root);
            if (page == null) {
                return false;
            }
            Uri url = Uri.parse(tap.substring(8));
            // A plain GET with no headers and no gesture, not for the main frame.
            WebResourceResponse answer = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
                public Uri getUrl() { return url; }
                public boolean isForMainFrame() { return false; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Map.of(); }
            });
            System.out.println("answered by the app: " + (answer != null));
        } else if (tap.startsWith("download:")) {
            WebView page = webView(root);
            if (page == null || shadowOf(page).getDownloadListener() == null) {
                return false;
            }
            // User agent, content disposition and MIME type are empty, and the length is 0.
            shadowOf(page).getDownloadListener().onDownloadStart(tap.substring(9), "", "", "", 0);
        } else if (tap.startsWith("js:")) {
            WebView page = webView(root);
            String call = tap.substring(3);
            int dot = call.indexOf('.');
            int eq = call.indexOf('=');
            // js:NAME.METHOD=ARG splits at the first '.' and the first '='. The tap must hold
            // both, with the '.' before the '='.
            Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface(call.substring(0, dot));
            if (bridge == null) {
                return false;
            }
            // getDeclaredMethod finds only a method declared on the bridge's own class that takes
            // one String. Inherited ones are not found.
            Method m = bridge.getClass().getDeclaredMethod(call.substring(dot + 1, eq), String.class);
            m.setAccessible(true);
            m.invoke(bridge, call.substring(eq + 1));
        } else {
            int id = current.getResources().getIdentifier(tap, "id", current.getPackageName());
            // id 0: no view id has that name. The id is looked up in the tapped root first, then
            // in the page's window, except while the widget shows.
            View v = id == 0 ? null : root.findViewById(id) != null ? root.findViewById(id) : widget != 0 ? null : current.findViewById(id);
            if (v == null) {
                return false;
            }
            click(v);
        }
        return true;
    }

    /** A finger's tap: the view or the nearest one holding it that handles it (a list row goes to its list). */
    private static void click(View v) {
        // The tap climbs the parents until one handles it. A view directly in a ListView also gets
        // an item click with its position and the list's id for that position.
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

    /** The dialog showing over the page on screen, null if none (one of a page that is gone went with it). */
    private Dialog dialog() {
        // Only the latest dialog is looked at. One shown earlier and still open is not found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        // Unwraps context wrappers, such as a theme wrapper, down to the activity that owns the
        // dialog.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // A dialog not owned by an activity counts as on screen whatever the page.
        return dialog != null && dialog.isShowing() && (owner == current || !(owner instanceof Activity)) ? dialog : null;
    }

    /** The shown view whose picture (or background) is that drawable, null if none. */
    private static View withImage(View v, int drawable) throws ReflectiveOperationException {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the resource id held in ImageView's private mResource field. Backgrounds
        // and other views are not compared.
        Field resource = ImageView.class.getDeclaredField("mResource");
        resource.setAccessible(true);
        if (v instanceof ImageView && resource.getInt(v) == drawable) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withImage(((ViewGroup) v).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void show(String cls, Intent intent, int requestCode) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent);
        Page below = stack.peek();
        // The page below is covered only when the app is on screen. Under another app, leave() has
        // already paused and stopped it.
        boolean covering = below != null && away == null;
        if (covering) {
            below.controller().pause();
        }
        // Pushed before setup, so the new page is the head while it is created.
        stack.push(new Page(controller, requestCode));
        current = controller.setup().get();
        away = null;
        widget = 0;
        // A starter that finished is removed and destroyed instead of being kept stopped.
        if (below != null && below.controller().get().isFinishing()) {
            // the page that started this one and finished is gone
            stack.remove(below);
            below.controller().stop().destroy();
        } else if (covering) {
            below.controller().stop();
        }
        follow();
        // With taps, start() prints after each tap. Without taps, each page is printed as it is
        // shown.
        if (System.getProperty("launch.tap", "").isEmpty()) {
            print();
        }
    }

    private void follow() throws Exception {
        // Work pending on the looper runs first, so starts made during it are seen.
        Wait.settle();
        Intent next = shadowOf(current).getNextStartedActivity();
        int requestCode = -1;
        // Reading a for-result start uses it up. Entries are read until the one whose intent is
        // the very object started next, which gives its request code. Otherwise the code stays -1.
        for (ShadowActivity.IntentForResult started; next != null && (started = shadowOf(current).getNextStartedActivityForResult()) != null; ) {
            if (started.intent == next) {
                requestCode = started.requestCode;
                break;
            }
        }
        // Only starts naming a component in the app's own package become pages. Everything else is
        // another app.
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(current.getPackageName())) {
            show(next.getComponent().getClassName(), next, requestCode);
        } else if (next != null) {
            System.out.println("started: " + next + (next.getType() != null ? " type " + next.getType() : ""));
            if (APK.equals(next.getType())) {
                install(next);
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) { // that one is a dialog (allow)
                leave(next);
            }
            // Whatever started while this was handled is followed in turn.
            follow();
        } else if (current.isFinishing() && stack.size() > 1 && away == null) {
            Page done = stack.pop();
            Activity finished = done.controller().pause().get();
            Page below = stack.peek();
            below.controller().restart();
            // -1: the page was not started for a result, so none is delivered.
            if (done.requestCode() >= 0) {
                shadowOf(below.controller().get()).callOnActivityResult(done.requestCode(),
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            current = below.controller().resume().get();
            done.controller().stop().destroy();
            follow();
        } else if (current.isFinishing() && away == null) {
            // the app's last page finished: it is paused, stopped and destroyed, and the home screen shows
            leave(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            // The stack is now empty, and print() shows the home screen.
            stack.pop().controller().destroy();
        }
    }

    /** Another app's screen (or the home screen) covers the app: the app's page is paused and stopped. */
    private void leave(Intent other) {
        if (away == null) {
            // Pausing and stopping happen once. Another app replacing the first one keeps the
            // first time mark only if set again here.
            stack.peek().controller().pause().stop();
        }
        away = other;
        awaySince = System.currentTimeMillis();
    }

    /** Back from the other app to the app's page; the time spent in that app shows in the device's usage stats. */
    private void back() {
        // The app's package is taken from the component, else from the intent's package. An intent
        // with neither records no usage.
        String used = away.getComponent() != null ? away.getComponent().getPackageName() : away.getPackage();
        if (used != null) {
            long now = System.currentTimeMillis();
            shadowOf(current.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    UsageStatsBuilder.newBuilder().setPackageName(used).setFirstTimeStamp(awaySince).setLastTimeStamp(now)
                            .setLastTimeUsed(now).setTotalTimeInForeground(now - awaySince).build());
        }
        away = null;
        widget = 0;
        // A stopped page restarts and then resumes.
        current = stack.peek().controller().restart().resume().get();
    }

    /** The system installer, the user agreeing: installs the package the apk names, with a launcher activity, and
     *  tells the apps that it was added. */
    private void install(Intent installer) throws Exception {
        leave(installer);
        String installed = Screen.install(installer);
        System.out.println(installed == null ? "not installed: the file is no app" : "installed: " + installed + " ("
                + current.getPackageManager().getApplicationLabel(current.getPackageManager().getApplicationInfo(installed, 0)) + ")");
        back();
    }

    private void print() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // broadcasts counts the intents already printed, so only new ones print.
        for (; broadcasts < sent.size(); broadcasts++) {
            System.out.println("broadcast: " + sent.get(broadcasts));
        }
        // When several toasts were shown since the last print, only one line prints.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + Screen.toast());
        }
        if (widget != 0) {
            System.out.println("screen: the home screen, the app's steps widget");
            print(shadowOf(AppWidgetManager.getInstance(current)).getViewFor(widget), "");
            return;
        }
        if (away != null && stack.isEmpty()) {
            System.out.println("screen: the home screen");
            return;
        }
        if (away != null) {
            System.out.println("screen: another app (" + away + "); the app's page below: " + current.getClass().getName());
            return;
        }
        System.out.println("screen: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView(), "");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no name.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        // A TextView prints its text. Any other view prints only when it has an id. Views not
        // visible are skipped along with their children.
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
