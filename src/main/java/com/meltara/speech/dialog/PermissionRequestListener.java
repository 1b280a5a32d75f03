/*
 * Confirm handler for PermissionDialog that asks for microphone access. It requests RECORD_AUDIO
 * with request code 1 through the held activity and then closes the dialog without waiting for the
 * result.
 */
package com.meltara.speech.dialog;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionRequestListener implements PermissionDialog.DialogListener {

    public final Activity activity;

    @Override
    public void onConfirm(PermissionDialog permissionDialog) {
        // 去申请授权
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        permissionDialog.dismiss();
    }

    public PermissionRequestListener(Activity activity) {
        this.activity = activity;
    }
}
