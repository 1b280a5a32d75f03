/* Stand-in for the voice-read ad SDK's RetryInstallHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

public class RetryInstallHelper {
    /** Reminds the user of an app an earlier ad had them download but not install. */
    public static void showPrompt(Activity activity, RetryInstallResult result, View anchor) {
        ToastUtils.showToast("您有应用尚未安装，安装后可领取更多奖励", true);
    }
}
