/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: called once the SDK's
 * config is loaded (see GMMediationAdSdk).
 */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
