package com.lorneria.ddjb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorneria.ddjb.config.HelpConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;
import stub.StubState;

/** Test helpers: idle the main looper until the local server's reply is handled; a fresh signed-in user. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier done) {
        // A wall-clock deadline of 15 s, however far the looper's clock has moved.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's reply");
            }
            // the main looper's clock moves on with the wait, so that delayed messages and timers come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs what became due at the moment the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies that nothing waits for arrive and be handled. */
    public static void settle() {
        // 1.5 s of wall clock, during which the looper's clock moves on in the same 10 ms steps.
        long end = System.currentTimeMillis() + 1500;
        until(() -> System.currentTimeMillis() > end);
    }

    /** Starts the server, clears what earlier tests left in the app's globals and signs a new user in. */
    public static StubState.User login(String phone) {
        // each test runs with new app folders, while support's FileProvider keeps the roots it found first
        try {
            // The private static field must be named sCache in the support library; if it is not,
            // the test fails with an AssertionError.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // start returns the running server, whose state is shared by all tests.
        StubState st = StubServer.start().state;
        StubState.User user = st.userOfPhone(phone);
        HelpConfig.usermap = null;
        HelpConfig.hasvideo = false;
        HelpConfig.hasdialog = false;
        // The token is issued for this user, and islogin is set only after the token is in place.
        HelpConfig.access_token = st.issueToken(user);
        HelpConfig.islogin = true;
        return user;
    }
}
