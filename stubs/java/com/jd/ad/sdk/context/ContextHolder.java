/* Stand-in for the JD ad SDK's context holder: the application context (AppContext and LocationProvider read it). */
package com.jd.ad.sdk.context;

import android.content.Context;

public final class ContextHolder {
    private static volatile Context context;

    private ContextHolder() {
    }

    public static void init(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static Context get() {
        return context;
    }
}
