/*
 * Stand-in for a missing part of the DP content SDK's net config (com.bytedance.sdk.dp.proguard, a copy of Pangle's
 * adtnc): the thresholds at which network errors (no answer) or failures (an error status) ask for a new config: so many of them, on so many hosts and paths.
 */
package com.bytedance.sdk.dp.proguard.config;

public class StrategyConfig {
    public int errorCountLimit = 10;
    public int errorHostLimit = 1;
    public int errorPathLimit = 1;
    public int failCountLimit = 10;
    public int failHostLimit = 1;
    public int failPathLimit = 1;
}
