/*
 * Common interface for the web views that WebViewFactory returns, either WebViewImpl or
 * X5WebViewImpl.
 */
package com.meltara.speech.web2;

import android.graphics.Bitmap;
import android.view.View;

public interface WebViewBridge {

    void setPageListener(WebViewCallback listener);

    void setTouchListener(View.OnTouchListener listener);

    void loadUrl(String url);

    boolean canGoBack();

    void goBack();

    boolean canScrollVertically(int direction);

    /**
     * Every method is empty by default, so listeners override only the events they need. Each one
     * receives the bridge, not the raw view.
     */
    class WebViewCallback {

        public void onPageStarted(WebViewBridge webView, String url, Bitmap favicon) {

        }

        public void onReceivedError(WebViewBridge webView, int errorCode, String description, String failingUrl) {

        }

        public void onPageFinished(WebViewBridge webView, String url) {

        }

        public void shouldInterceptRequest(WebViewBridge webViewBridge, String url) {

        }
    }
}
