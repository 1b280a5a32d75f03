/*
 * Holds process-wide SDK values in the single INSTANCE. The setters record the values, and only
 * the Application can be read back, which DpSdkAdapter uses to find the app directory.
 * setApplication therefore needs to run before that lookup, or null is passed on.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.app.Application;

public class SdkState {
    public static final SdkState INSTANCE = new SdkState();
    private String appId;
    private String channel;
    private String deviceId;
    private String appName;
    private boolean enabled;
    private Application application;

    public void setAppId(String id) {
        appId = id;
    }

    public void setChannel(String c) {
        channel = c;
    }

    public void setDeviceId(String id) {
        deviceId = id;
    }

    public void setAppName(String name) {
        appName = name;
    }

    public void setEnabled(boolean val) {
        enabled = val;
    }

    public void setApplication(Application app) {
        application = app;
    }

    public Application getApplication() { return application; }
}
