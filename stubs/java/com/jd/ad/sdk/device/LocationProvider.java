/* Stand-in for the JD ad SDK's location context: the application context, as ContextHolder keeps it. */
package com.jd.ad.sdk.device;

import android.app.Application;
import android.content.Context;

import com.jd.ad.sdk.context.ContextHolder;

public final class LocationProvider {
    private LocationProvider() {
    }

    public static void init(Application application) {
        ContextHolder.init(application);
    }

    public static Context getContext() {
        return ContextHolder.get();
    }
}
