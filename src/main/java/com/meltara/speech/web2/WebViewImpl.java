/*
 * Wraps an Android WebView behind WebViewBridge. The constructor applies a fixed set of
 * WebSettings and installs a download handler before any page is loaded; the remaining bridge
 * methods forward straight to the view. UrlWebViewClient keeps http and https navigation inside
 * the view while attaching a Referer header, and sends other schemes to external activities.
 * DownloadHandler likewise passes download URLs to an external viewing activity instead of saving
 * them.
 */
package com.meltara.speech.web2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.HashMap;

public class WebViewImpl implements WebViewBridge {

    public WebView webView;

    public String referer;

    public WebViewImpl(WebView webView, String referer) {
        this.webView = webView;
        this.referer = referer;

        // Runs inside the constructor, so every load made through this bridge uses these settings.
        initSettings(webView);
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        webView.setOnTouchListener(listener);
    }

    public void initSettings(WebView webView) {
        webView.setDownloadListener(new DownloadHandler(webView.getContext()));

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setTextZoom(100);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //html元素缩放
        settings.setLoadWithOverviewMode(true); //画面缩放
        settings.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB cap, computed in long arithmetic.
        settings.setAppCacheMaxSize(1024L * 1024L * 8L);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());

        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // This later call overrides the earlier setting, so media may play without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // The comparison is strict, so API 22 and above get compatibility mode and API 21 keeps
        // its default.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void setPageListener(WebViewCallback listener) {
        // Each call replaces the previously installed client.
        webView.setWebViewClient(new CallbackWebViewClient(this, listener));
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

    /**
     * An inner class rather than static, so it reads the outer referer and webView fields.
     */
    public class UrlWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时交由默认处理，取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Context context = view.getContext();

                // Returning true cancels the WebView's own load; the URL is reloaded by hand so a
                // Referer header can be added.
                if (URLUtil.isNetworkUrl(url)) {
                    // A substring match, so any URL containing this prefix qualifies. With an
                    // empty referer it falls to the else branch.
                    if (url.contains("https://wx.tenpay.com") && !TextUtils.isEmpty(referer)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Referer", referer);

                        view.loadUrl(url, map);
                    } else {
                        // webView.getUrl() is still the page being navigated away from, so it
                        // becomes the Referer.
                        view.loadUrl(url, Collections.singletonMap("Referer", webView.getUrl()));
                    }

                    return true;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector makes resolution depend only on action, category
                // and data.
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                // Returns true even when no activity resolved, so the WebView never tries to load
                // the unknown scheme itself.
                return true;
            } catch (Exception ignored) {
            }

            // Reached only when the block above threw, for example if startActivity fails, and
            // defers to the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    public static class DownloadHandler implements DownloadListener {

        public final Context context;

        public DownloadHandler(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If nothing can handle the URL, the download is silently dropped.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
