/*
 * Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp), which no registry serves: a page state (only the
 * type is used).
 */
package com.bytedance.sdk.dp;

public final class DPPageState {
    private DPPageState() {
    }
}
