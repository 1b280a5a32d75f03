/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the red packet pendant, shown on its own or not.
 */
package com.bytedance.ug.sdk.luckycat.api.redpacket;

import android.content.Context;
import android.util.Log;

public final class RedManager {
    public static final RedManager INSTANCE = new RedManager();

    private boolean autoShow;

    private RedManager() {
    }

    public void init(Context context, boolean autoShowRedPacket) {
        autoShow = autoShowRedPacket;
        Log.i("RedManager", "init, show the red packet on its own: " + autoShow);
    }

    public boolean isAutoShow() {
        return autoShow;
    }
}
