/*
 * Stand-in for a missing part of the DP content SDK's net config (com.bytedance.sdk.dp.proguard, a copy of Pangle's
 * adtnc): told when a strategy asks for a new config (focus: at once, whatever the last one's age).
 */
package com.bytedance.sdk.dp.proguard.listener;

public interface SwitchListener {
    void onSwitch(boolean focus);
}
