/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): the device's network, from ConnectivityManager.
 */
package cc.quicklogin.common.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.URL;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The host's IPv4 address as Android's route calls take it (first byte lowest), -1 when unknown. */
    public static int hostToAddress(String host) {
        try {
            byte[] b = InetAddress.getByName(host).getAddress();
            return (b[3] & 0xff) << 24 | (b[2] & 0xff) << 16 | (b[1] & 0xff) << 8 | (b[0] & 0xff);
        } catch (Exception e) {
            return -1;
        }
    }

    public static String extractHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }
}
