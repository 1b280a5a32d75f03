/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: what every ad slot is (a
 * preload request takes any of them).
 */
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBase {
}
