/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): told whether mobile data came up.
 */
package cc.quicklogin.common.http;

import android.net.Network;

public interface MobileCallback {
    void onAvailable(Network network);

    void onUnavailable();
}
