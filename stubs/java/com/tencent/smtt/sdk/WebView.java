/* Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk), which no registry serves. It is for the compiler only:
 * the build leaves its class out (pom.xml excludes com/tencent/smtt/**, -implicit:none), so WebViewFactory's
 * Class.forName check finds X5 absent and the system WebView is used. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    public WebView(Context context) {
        super(context);
    }

    public void loadUrl(String url) {
    }

    public boolean canGoBack() {
        return false;
    }

    public void goBack() {
    }
}
