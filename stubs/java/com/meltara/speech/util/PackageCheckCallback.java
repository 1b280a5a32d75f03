/* Stand-in for the voice-read ad SDK's PackageCheckCallback, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;

public class PackageCheckCallback extends ApiCallback<CheckPackageName> {
    public final PackageChecker checker;
    public final Context context;

    public PackageCheckCallback(PackageChecker checker, Context context) {
        this.checker = checker;
        this.context = context;
    }

    @Override
    public void onSuccess(CheckPackageName data) {
    }
}
