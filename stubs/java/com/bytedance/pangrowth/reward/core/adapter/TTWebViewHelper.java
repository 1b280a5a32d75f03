/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the TTWebView kernel: initialised once for the first event named, a special process told by a colon in its name.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

final class TTWebViewHelper {
    static final TTWebViewHelper INSTANCE = new TTWebViewHelper();

    private String initFor;

    private TTWebViewHelper() {
    }

    void initTTWebSdk(Context context, String event) {
        if (initFor == null) {
            initFor = event;
            Log.i("TTWebViewHelper", "TTWebView initialised for " + event);
        } else {
            Log.i("TTWebViewHelper", "TTWebView already initialised for " + initFor + "; event " + event);
        }
    }

    boolean isInSpecialProcess(Context context) {
        String name = Application.getProcessName();
        return name != null && name.contains(":");
    }

    void reportWebViewLoaded() {
        Log.d("TTWebViewHelper", "webview loaded: " + (initFor != null));
    }
}
