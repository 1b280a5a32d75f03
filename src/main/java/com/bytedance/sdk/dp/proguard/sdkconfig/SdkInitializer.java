/*
 * Single-method hook that initialises the SDK with a context, a user id and a DPSdkConfig.
 */
package com.bytedance.sdk.dp.proguard.sdkconfig;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdkConfig;

public interface SdkInitializer {
    void init(Context context, String userId, DPSdkConfig config);
}
