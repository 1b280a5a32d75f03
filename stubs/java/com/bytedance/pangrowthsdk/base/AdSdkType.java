/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: which Pangle ad SDK the app carries.
 */
package com.bytedance.pangrowthsdk.base;

public enum AdSdkType {
    OPEN, OPPO, NONE
}
