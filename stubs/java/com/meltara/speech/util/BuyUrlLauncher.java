/* Stand-in for the voice-read ad SDK's BuyUrlLauncher, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public class BuyUrlLauncher {
    /** Opens the goods: in the shop's app when one of its packages is installed (type 1), else in the browser. */
    public static void launch(Activity activity, String logId, int buyUrlType, String buyUrl, List<String> packageNames, String unInstallTips) {
        if (buyUrlType == 1 && packageNames != null) {
            boolean installed = false;
            for (String name : packageNames) {
                installed |= activity.getPackageManager().getLaunchIntentForPackage(name) != null;
            }
            if (!installed) {
                ToastUtils.showToast(unInstallTips);
                return;
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl));
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("打开失败");
        }
    }
}
