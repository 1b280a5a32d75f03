/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: told a tap on the red packet pendant.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

import android.content.Context;

public interface IPangrowthPendantClickListener {
    boolean onPangrowthPendantClick(Context context, boolean hasRedPacket);
}
