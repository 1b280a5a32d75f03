/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: permissions through the host.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;

public interface ILuckyCatToBPermissionConfig {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback);

    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean showToast);
}
