/*
 * Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp), which no registry serves: a live-room listener
 * (only the type is used).
 */
package com.bytedance.sdk.dp;

public interface ILiveListener {
}
