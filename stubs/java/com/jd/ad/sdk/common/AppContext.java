/* Stand-in for the JD ad SDK's AppContext: the application context, as ContextHolder keeps it. */
package com.jd.ad.sdk.common;

import android.content.Context;

import com.jd.ad.sdk.context.ContextHolder;

public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        return ContextHolder.get();
    }
}
