/* Stand-in for the voice-read ad SDK's PermissionDialogHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.meltara.speech.dialog.PermissionDialog;

public class PermissionDialogHelper {
    /** After the microphone was refused for good: offers the app's settings page. */
    public static void showSettingsGuide(Activity activity) {
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.titleView.setText("麦克风授权");
        dialog.tipView.setText("请在设置中打开麦克风权限，才能朗读领取奖励");
        dialog.confirmView.setText("去设置");
        dialog.cancelView.setText("取消");
        dialog.confirmListener = d -> {
            d.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        };
        dialog.show();
    }
}
