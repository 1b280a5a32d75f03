package com.lorneria.ddjb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorneria.ddjb.fview.FloatingMagnetView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Test helpers for the reading screens: the device, the clock, a finger, what the screen shows. */
public final class Screen {
    private Screen() {
    }

    /** Animations (the reading rings) run with the clock the test moves, not at each idle; the player knows the
     *  app's sounds (a second), videos (five seconds) and live streams (a minute). */
    public static void device() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.<Object>getField(source, "dataSource").toString();
            return new ShadowMediaPlayer.MediaInfo(url.contains("part=live") ? 60000 : url.contains("video") ? 5000 : 1000, 0);
        });
    }

    /** The system installer, the user agreeing: installs the app the apk names (package, label, a launcher activity)
     *  and tells the apps it was added. Its package; null if the file is no app. */
    public static String install(Intent installer) throws IOException {
        Context device = RuntimeEnvironment.getApplication();
        String manifest = "";
        try (InputStream file = device.getContentResolver().openInputStream(installer.getData());
             ZipInputStream apk = new ZipInputStream(file)) {
            for (ZipEntry e; (e = apk.getNextEntry()) != null; ) {
                if (e.getName().equals("AndroidManifest.xml")) {
                    manifest = new String(apk.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        Matcher m = Pattern.compile("package=\"([^\"]+)\" label=\"([^\"]*)\"").matcher(manifest);
        if (!m.find()) {
            return null;
        }
        PackageInfo app = new PackageInfo();
        app.packageName = m.group(1);
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = m.group(2);
        shadowOf(device.getPackageManager()).installPackage(app);
        ComponentName main = new ComponentName(app.packageName, app.packageName + ".MainActivity");
        shadowOf(device.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(device.getPackageManager()).addIntentFilterForActivity(main, launcher);
        device.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", app.packageName, null)));
        return app.packageName;
    }

    /** The system installer gets the apk an ad downloaded, installs the app it names and says so. */
    public static String install() throws IOException {
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        return install(installer);
    }

    /** Whether the app has a receiver of this class registered. */
    public static boolean listening(Class<?> receiver) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> receiver.isInstance(w.broadcastReceiver));
    }

    /** Lets the clock, and with it the reading ring, run on for a while, frame by frame. */
    public static void read(int seconds) {
        for (int i = 0; i <= seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A finger scrolling the page up (from its lower part, when it is laid out smaller). */
    public static void scroll(View page) {
        long t = SystemClock.uptimeMillis();
        int y = page.getHeight() > 0 ? Math.min(600, page.getHeight() - 1) : 600;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 6; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y - i * 50, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, 100, y - 300, 0));
    }

    /** A finger tapping the page. */
    public static void tap(View page) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** The floating view holding a reading ring. */
    public static FloatingMagnetView floatOf(View cpv) {
        View v = cpv;
        while (!(v instanceof FloatingMagnetView)) {
            v = (View) v.getParent();
        }
        return (FloatingMagnetView) v;
    }

    /** The first ListView under a view, null if none. */
    public static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view showing this text, or the nearest clickable view holding it; null if none. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found.isClickable() || !root.isClickable() ? found : root;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts are views of their own, others plain text). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : firstText(toast.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String text = firstText(((ViewGroup) v).getChildAt(i));
            if (!text.isEmpty()) {
                return text;
            }
        }
        return "";
    }
}
