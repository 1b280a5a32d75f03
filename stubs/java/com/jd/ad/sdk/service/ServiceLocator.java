/* Stand-in for the JD ad SDK's service locator: its core manager makes sure the application context is known. */
package com.jd.ad.sdk.service;

import android.content.Context;

import com.jd.ad.sdk.context.ContextHolder;

public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static final class CoreServices {
        public static final Manager manager = new Manager();

        private CoreServices() {
        }
    }

    public static final class Manager {
        public void init(Context context) {
            if (ContextHolder.get() == null) {
                ContextHolder.init(context);
            }
        }
    }
}
