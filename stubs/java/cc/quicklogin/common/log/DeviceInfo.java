/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): whether the device has mobile data: a SIM ready (true), none (false), else unknown (null).
 */
package cc.quicklogin.common.log;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public Boolean hasMobileNetwork() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
        if (state == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        return state == TelephonyManager.SIM_STATE_ABSENT ? false : null;
    }
}
