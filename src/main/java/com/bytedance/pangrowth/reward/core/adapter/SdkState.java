/*
 * Holds SDK settings in one shared instance whose setters store each value, though only the
 * application can be read back.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.app.Application;

public class SdkState {
    /**
     * Shared instance; each field stays null or false until its setter runs.
     */
    public static final SdkState INSTANCE = new SdkState();
    private String appId;
    private String secureKey;
    private String partner;
    private String mockSessionId;
    private boolean enabled;
    private Application application;

    public void setAppId(String id) {
        appId = id;
    }

    public void setSecureKey(String key) {
        secureKey = key;
    }

    public void setPartner(String p) {
        partner = p;
    }

    public void setMockSessionId(String id) {
        mockSessionId = id;
    }

    public void setEnabled(boolean val) {
        enabled = val;
    }

    public void setApplication(Application app) {
        application = app;
    }

    /**
     * Returns null until setApplication has been called.
     */
    public Application getApplication() { return application; }
}
