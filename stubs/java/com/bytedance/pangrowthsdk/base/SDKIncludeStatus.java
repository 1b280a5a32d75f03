/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: whether an SDK is in the app.
 */
package com.bytedance.pangrowthsdk.base;

public enum SDKIncludeStatus {
    INCLUDE_STATUS, NOT_INCLUDE_STATUS
}
