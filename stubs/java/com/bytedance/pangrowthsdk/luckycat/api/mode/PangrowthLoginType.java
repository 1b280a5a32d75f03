/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: why a sign-in is asked for.
 */
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public enum PangrowthLoginType {
    NORMAL, MICRO_GAME
}
