package com.lorneria.ddjb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorneria.ddjb.db.DBHelper;

import stub.StubServer;
import stub.StubState;

/**
 * The start command (not a test): starts the local server and the app's launcher activity, follows the activities
 * it starts and prints the screen. -Dlaunch.tap=tab_2,tab_3,text:领取,... taps views by id name, or the clickable view
 * holding a text, one after the other (in the dialog on top when there is one), printing the screen after each.
 * -Dlaunch.login=<phone> starts with that user signed in by an earlier session.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.tap=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private Activity current;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() {
        StubServer.start();
        // -Dlaunch.login=<phone>: that user signed in by an earlier session (its token saved in the app's DB)
        String phone = System.getProperty("launch.login", "");
        if (!phone.isEmpty()) {
            StubState st = StubServer.start().state;
            DBHelper.getInstance(RuntimeEnvironment.getApplication()).add("access_token", st.issueToken(st.userOfPhone(phone)));
        }
        // this device's own id (Robolectric's device has none); the one-key login reads the number from it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a6c21d4e8b705");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        show(launcher.activityInfo.name, main);
        String taps = System.getProperty("launch.tap", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            View view = tap.startsWith("text:") ? byText(root, tap.substring(5)) : null;
            int id = current.getResources().getIdentifier(tap.trim(), "id", current.getPackageName());
            if (view == null && !tap.startsWith("text:")) {
                view = root.findViewById(id) != null ? root.findViewById(id) : current.findViewById(id);
            }
            System.out.println("\n== tap " + tap + (view == null ? " (not on screen)" : ""));
            if (view != null) {
                click(view);
                follow();
            }
            print();
        }
    }

    private void show(String cls, Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent);
            stack.push(controller);
            current = controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        follow();
        if (System.getProperty("launch.tap", "").isEmpty()) {
            print();
        }
    }

    /** Lets the server's replies arrive; an activity started meanwhile becomes the screen, a finished one gives way. */
    private void follow() {
        Wait.settle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            show(next.getComponent().getClassName(), next);
        } else if (current.isFinishing() && stack.size() > 1) {
            stack.pop().pause().stop().destroy();
            current = stack.peek().pause().resume().get();
            follow();
        }
    }

    private Toast toast;

    private void print() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest != toast) {
            toast = latest;
            View v = latest.getView();
            System.out.println("toast: " + (v instanceof TextView ? ((TextView) v).getText() : ShadowToast.getTextOfLatestToast()));
        }
        System.out.println("screen: " + current.getClass().getName());
        print(current.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    /** Clicks where the view listens: itself or an ancestor, or its list item. */
    static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** The first shown text equal to the one asked. */
    static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
