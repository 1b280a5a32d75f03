/* Stand-in for the voice-read ad SDK's X5WebViewImpl, missing from the shipped sources. */
package com.meltara.speech.web2;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

/** The X5 (Tencent) web view bridge; the X5 stand-in is absent at run time, so WebViewFactory never makes one. */
public class X5WebViewImpl implements WebViewBridge {
    public final WebView webView;
    public final String referer;

    public X5WebViewImpl(WebView webView, String referer) {
        this.webView = webView;
        this.referer = referer;
    }

    @Override
    public void setPageListener(WebViewCallback listener) {
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        webView.setOnTouchListener(listener);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return webView.canScrollVertically(direction);
    }
}
