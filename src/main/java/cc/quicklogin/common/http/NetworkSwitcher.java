/*
 * Obtains a cellular data network and reports it through a MobileCallback. On Lollipop and later,
 * it reuses the cached Network if that is still marked available and cellular. Otherwise it
 * registers a NetworkRequest for an internet-capable cellular transport and updates currentNetwork
 * and unavailable from the framework callbacks. On older versions it calls
 * startUsingNetworkFeature through reflection and polls until connected, then reports a null
 * network. release unregisters the callback and clears the cached network; a new request also
 * drops any previous callback first.
 */
package cc.quicklogin.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;

import cc.quicklogin.common.exception.ErrorFactory;
import cc.quicklogin.common.exception.ExceptionHandlers;
import cc.quicklogin.common.log.Logger;

import java.lang.reflect.Method;

public class NetworkSwitcher {
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback callback;
    private static NetworkSwitcher instance;
    private Context context;
    private Network currentNetwork;
    /**
     * Starts true, so the first request never reuses a cached network. onAvailable clears it, and
     * onLost or onUnavailable sets it again.
     */
    private boolean unavailable = true;

    private NetworkSwitcher(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Lazy double-checked singleton; the first context passed is the one kept.
     */
    public static NetworkSwitcher getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkSwitcher.class) {
                if (instance == null) {
                    instance = new NetworkSwitcher(context);
                }
            }
        }
        return instance;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    /**
     * 切换至蜂窝数据
     *
     */
    public void requestMobileNetwork(final MobileCallback mobileCallback) {
        // A null callback is rejected immediately with an ErrorFactory error, before any network
        // work.
        if (mobileCallback == null) {
            throw ErrorFactory.SystemErrors.setMsg("mobileCallback\u4e0d\u53ef\u4e3a\u7a7a");
        }
        //5.0以上切换
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //当前网络状态判断
            if (currentNetwork != null && !unavailable) {
                // The cached network is reused only if the system still returns capabilities for
                // it that include a cellular transport. Otherwise a fresh request is made.
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(currentNetwork);
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    mobileCallback.onAvailable(currentNetwork);
                    return;
                }
            }
            // Unregistering the previous callback stops it from receiving further events. If
            // unregistering throws, the reference is simply dropped, and either way a new callback
            // is assigned below.
            if (callback != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(callback);
                } catch (Throwable t) {
                    callback = null;
                }
            }
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            //要求可访问互联网
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            //添加移动数据
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    Logger.debug("mNetworkCallback onAvailable \u5f53\u524d\u7ebf\u7a0b\uff1a" + Thread.currentThread().getId());
                    // These callbacks run on a system-managed thread rather than the caller's, so
                    // the handler is installed there to catch exceptions thrown from
                    // mobileCallback.
                    Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.getHandler());
                    currentNetwork = network;
                    unavailable = false;
                    mobileCallback.onAvailable(network);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // Only marks the network unusable; mobileCallback is not told. The next
                    // requestMobileNetwork call will then request a fresh network.
                    unavailable = true;
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.getHandler());
                    unavailable = true;
                    mobileCallback.onUnavailable();
                }
            };
            //开始请求切换网络，API 26起可指定超时时间
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the request gives up after 10000 ms, which triggers onUnavailable.
                // Earlier versions wait with no timeout.
                connectivityManager.requestNetwork(builder.build(), callback, 10000);
            } else {
                connectivityManager.requestNetwork(builder.build(), callback);
            }
        } else {

            //5.0以下版本通过反射切换流量
            try {
                int result = 0;
                // A null result counts as 0, and -1 is treated as failure. Every failure in this
                // block, including the throw for -1, leaves through the catch below with its
                // single message.
                Method method = connectivityManager.getClass().getMethod("startUsingNetworkFeature", int.class, String.class);
                Object object = method.invoke(connectivityManager, 0, "enableHIPRI");
                if (object != null) {
                    result = (Integer) object;
                }
                if (result == -1) {
                    throw ErrorFactory.SystemErrors.setMsg("\u5f53\u524d\u7cfb\u7edf\u7248\u672c\u5207\u6362\u8702\u7a9d\u7f51\u7edc\u5f02\u5e38\u3002\u72b6\u6001\u7801\uff1a" + result);
                }
            } catch (Exception e) {
                throw ErrorFactory.SystemErrors.setMsg("\u5f53\u524d\u7cfb\u7edf\u7248\u672c\u5207\u6362\u8702\u7a9d\u7f51\u7edc\u5f02\u5e38\uff0cstartUsingNetworkFeature()\u65b9\u6cd5\u8c03\u7528\u5f02\u5e38\u3002");
            }
            try {
                // 检测网络是否连通，最多等待10秒
                for (int i = 0; i < 10; i++) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(5);
                    NetworkInfo.State state = networkInfo.getState();
                    if (state.compareTo(NetworkInfo.State.CONNECTED) == 0) {
                        break;
                    }
                    SystemClock.sleep(1000L);
                }
            } catch (Exception e) {
                throw ErrorFactory.SystemErrors.setMsg("\u5f53\u524d\u7cfb\u7edf\u7248\u672c\u5207\u6362\u8702\u7a9d\u7f51\u7edc\u5f02\u5e38\u3002");
            }
            // Null is passed because no Network object exists on these versions; HttpClient treats
            // a null network as the default route.
            mobileCallback.onAvailable(null);
        }
    }

    /**
     * 重置请求网络
     */
    public void release() {
        // Unregister errors are swallowed, and finally always clears currentNetwork and callback.
        // unavailable is left as is, but with currentNetwork null the reuse check fails anyway.
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                if (connectivityManager != null && callback != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
            }
        } catch (Throwable t) {
            // 注销失败时忽略，仍然重置状态
        } finally {
            currentNetwork = null;
            callback = null;
        }
    }

}
