/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): the handler of exceptions its worker threads do not catch (logged).
 */
package cc.quicklogin.common.exception;

import android.util.Log;

public final class ExceptionHandlers {
    private static final Thread.UncaughtExceptionHandler HANDLER =
            (thread, e) -> Log.e("QuickLogin", "uncaught in " + thread.getName(), e);

    private ExceptionHandlers() {
    }

    public static Thread.UncaughtExceptionHandler getHandler() {
        return HANDLER;
    }
}
