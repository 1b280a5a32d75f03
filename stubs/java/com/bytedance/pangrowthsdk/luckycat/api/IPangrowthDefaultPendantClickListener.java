/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the SDK's own pendant click listener (only the type is used).
 */
package com.bytedance.pangrowthsdk.luckycat.api;

public interface IPangrowthDefaultPendantClickListener {
}
