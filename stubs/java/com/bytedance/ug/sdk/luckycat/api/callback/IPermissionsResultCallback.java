/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: told the answer to a permission request.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IPermissionsResultCallback {
    void onGranted();

    void onDenied(String permission);
}
