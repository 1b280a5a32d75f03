/*
 * Adapts LuckyCat's permission hooks to PermissionHelper. Permission checks go straight through,
 * and requests start with one fixed request code. The host activity must pass its permission
 * results into onRequestPermissionsResult, which turns them into a grant or a denial on the
 * callback that is waiting.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;

public class LuckyCatPermissionConfig implements ILuckyCatToBPermissionConfig {

    private final String configName = "permissionConfig";
    /**
     * Used for every request made here; onGranted below ignores grants that carry any other code.
     */
    private final int requestCode = 0x1001;

    @Override
    public boolean hasPermission(Context context, String permission) {
        return PermissionHelper.getInstance().isGranted(context, permission);
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, final IPermissionsResultCallback callback) {
        PermissionHelper.getInstance().requestPermissions(activity, permissions, requestCode, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                // Only a grant with this class's request code reaches the caller. Denials are
                // forwarded whatever request they belong to.
                if (requestCode == LuckyCatPermissionConfig.this.requestCode) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(String permission) {
                callback.onDenied(permission);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean showToast) {
        // Only the first entry decides. A first result of 0 (PERMISSION_GRANTED) counts as a
        // grant. Otherwise the first permission name is reported as denied, or an empty string
        // when no names are given.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
            PermissionHelper.getInstance().notifyGranted(requestCode);
        } else if (permissions != null && permissions.length > 0) {
            PermissionHelper.getInstance().notifyDenied(permissions[0]);
        } else {
            PermissionHelper.getInstance().notifyDenied("");
        }
    }

}
