/* Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk), which no registry serves and this app does not ship: the
 * class cannot be initialised, so WebViewFactory's Class.forName check finds X5 absent and the system WebView is used
 * (X5WebViewImpl compiles against it). */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    static {
        // Unlike X5's class, initialising this one always throws: ExceptionInInitializerError
        // first, then NoClassDefFoundError. The if is needed because Java rejects a static
        // initializer that cannot complete normally.
        if (Boolean.TRUE) {
            throw new UnsupportedOperationException("Tencent X5 is not in this app");
        }
    }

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
