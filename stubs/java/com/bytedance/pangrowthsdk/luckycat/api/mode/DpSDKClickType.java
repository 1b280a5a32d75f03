/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: which DP page a LuckyCat button asks for.
 */
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public enum DpSDKClickType {
    DRAW_VIDEO, NEWS, GRID_VIDEO
}
