/*
 * Singleton helper for runtime permissions. On API 23 and above, requestPermissions asks the
 * system and keeps a weak reference to the callback. The result is delivered later, and only when
 * notifyGranted or notifyDenied is called, which forward it to that callback if it is still
 * reachable. Below API 23, each permission is checked at once and the callback is called directly.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    /**
     * Weak, so the helper does not keep the callback alive. Only one callback is held, and each
     * API 23+ request replaces the previous one.
     */
    private WeakReference<PermissionCallback> callbackRef;
    private static Map<String, Integer> permissionResults = new HashMap<String, Integer>();

    private PermissionHelper() {

    }

    public interface PermissionCallback {
        void onGranted(int request);
        void onDenied(String permission);
    }

    /**
     * Holder idiom: the JVM creates the instance when the holder class is first loaded, which
     * happens on the first getInstance call.
     */
    static class InstanceHolder {
        private static PermissionHelper instance = new PermissionHelper();
    }

    public static PermissionHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void notifyGranted(int requestCode) {
        // Before any API 23+ request no callback is stored, so the notification is dropped.
        if (callbackRef == null) {
            return;
        }
        PermissionCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onGranted(requestCode);
        }
    }

    public void notifyDenied(String permission) {
        // Same rule as notifyGranted: a denial with no stored or still-reachable callback is
        // dropped.
        if (callbackRef == null) {
            return;
        }
        PermissionCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onDenied(permission);
        }
    }

    public boolean isGranted(Context context, String permission) {
        // Returns false for a null context or an empty permission name. The value 0 is
        // PackageManager.PERMISSION_GRANTED.
        return context != null && !TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        // With a null activity or permission array, it returns without ever calling the callback.
        if (activity == null || permissions == null) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // The callback is stored after the system request, so if requestPermissions
                // throws, the throwable is only logged and the callback is neither stored nor
                // called.
                activity.requestPermissions(permissions, requestCode);
                callbackRef = new WeakReference<PermissionCallback>(callback);
            } else {
                // below API 23 the result is known at once
                for (String permission : permissions) {
                    // The first permission that is not granted is reported through onDenied and
                    // ends the request. onGranted fires only when every permission passes, and an
                    // empty array counts as all granted.
                    if (getPermissionState(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        if (callback != null) {
                            callback.onDenied(permission);
                        }
                        return;
                    }
                }

                if (callback != null) {
                    callback.onGranted(requestCode);
                }
            }

        } catch (Throwable e) {
            LogUtils.info(e.getMessage());
        }

    }

    private static int getPermissionState(Context context, String permission) {
        // An empty name counts as granted. If checkPermission throws, the result is denied on API
        // 23 and above and granted below it; this method is only reached below API 23.
        if (TextUtils.isEmpty(permission)) {
            return PackageManager.PERMISSION_GRANTED;
        } else {
            try {
                int pid = android.os.Process.myPid();
                int uid = android.os.Process.myUid();
                return context.checkPermission(permission, pid, uid);
            } catch (Throwable e) {
                LogUtils.info(e.getMessage());
                return Build.VERSION.SDK_INT >= 23 ? PackageManager.PERMISSION_DENIED :  PackageManager.PERMISSION_GRANTED;
            }
        }
    }
}
