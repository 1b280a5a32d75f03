/* Stand-in for the voice-read ad SDK's MarketUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {
    public static void openAppMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("未找到应用市场");
        }
    }
}
