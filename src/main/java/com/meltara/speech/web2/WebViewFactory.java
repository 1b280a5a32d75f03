/*
 * Wraps a WebView from the layout in a WebViewBridge. When the X5 WebView class can be loaded and
 * type is 1, it puts an X5 WebView in the same place in the layout first.
 */
package com.meltara.speech.web2;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewFactory {
    public static WebViewBridge create(WebView webView, String referer, int type) {
        boolean needX5 = false;
        try {
            // Any Throwable from the lookup leaves needX5 false, and the platform WebView is used.
            Class.forName("com.tencent.smtt.sdk.WebView");
            needX5 = true;
        } catch (Throwable e) {

        }

        // 存在 x5 的 WebView 类且 type 为 1 时，替换为 x5 内核的 WebView
        if (needX5 && type == 1) {
            // This branch needs the WebView to have a ViewGroup parent. The layout params and
            // child index are captured before removal so that the X5 view takes the same slot and
            // id.
            ViewGroup parent = (ViewGroup) webView.getParent();
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            int childIndex = parent.indexOfChild(webView);
            parent.removeView(webView);

            com.tencent.smtt.sdk.WebView x5WebView = new com.tencent.smtt.sdk.WebView(webView.getContext());
            x5WebView.setId(webView.getId());
            parent.addView(x5WebView, childIndex, layoutParams);

            return new X5WebViewImpl(x5WebView, referer);
        }

        // In every other case the platform WebView stays in the layout and is wrapped as it is.
        return new WebViewImpl(webView, referer);
    }
}
