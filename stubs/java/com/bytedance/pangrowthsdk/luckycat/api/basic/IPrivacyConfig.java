/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the device ids the host allows.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

public interface IPrivacyConfig {
    boolean isCanUseOaid();

    String getAndroidId();

    String getOaid();
}
