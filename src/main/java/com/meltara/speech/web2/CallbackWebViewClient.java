/*
 * WebViewClient that forwards page start, page finish, error and request events to a
 * WebViewCallback. It passes the WebViewImpl wrapper instead of the raw WebView, then lets the
 * superclass handle each event.
 */
package com.meltara.speech.web2;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class CallbackWebViewClient extends WebViewImpl.UrlWebViewClient {

    public final WebViewImpl outer;
    public final WebViewBridge.WebViewCallback callback;

    public CallbackWebViewClient(WebViewImpl outer, WebViewBridge.WebViewCallback callback) {
        // UrlWebViewClient is an inner class of WebViewImpl, so it needs an enclosing instance,
        // supplied by outer.super().
        outer.super();
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The callback runs before the superclass handling, for this and every other forwarded
        // event.
        callback.onPageFinished(outer, url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        callback.onPageStarted(outer, url, favicon);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        callback.onReceivedError(outer, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The callback is only notified and returns nothing; the response always comes from the
        // superclass.
        callback.shouldInterceptRequest(outer, url);
        return super.shouldInterceptRequest(view, url);
    }
}
