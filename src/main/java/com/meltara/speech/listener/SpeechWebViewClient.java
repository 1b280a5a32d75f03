/*
 * WebViewClient for the ad landing page. Network URLs are loaded in place with a Referer header,
 * and custom-scheme URLs go to any installed app that can view them. When a page finishes, the
 * loading animation is cleared after a delay and the page's resetTime function is called if
 * requested. An error on the activity's initial URL switches the page to a white background with
 * status-bar top padding.
 */
package com.meltara.speech.listener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.util.ScreenUtils;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.util.Collections;
import java.util.HashMap;

public class SpeechWebViewClient extends WebViewClient {

    public final SpeechWebLocationActivity activity;

    public SpeechWebViewClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) { // http https 开头的
            // URLs containing this host get the referer configured on the ad detail when one is
            // set. All other network URLs send the WebView's current URL, the page holding the
            // link, as Referer.
            if (url.contains("https://wx.tenpay.com")
                    && !TextUtils.isEmpty(activity.adDetail.tenpayReferer)) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", activity.adDetail.tenpayReferer);
                view.loadUrl(url, extraHeaders);
            } else {
                view.loadUrl(url, Collections.singletonMap("Referer", activity.webView.getUrl()));
            }
        } else { // 自定义协议
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no app can handle the URL, nothing opens, yet true is still returned, so the
                // WebView does not try to load it either.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    // The activity is started with FLAG_ACTIVITY_NEW_TASK so the handling app
                    // opens in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing or launching throws, the default WebViewClient decision is used
                // instead.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        // Returning true stops the WebView's own navigation; the loadUrl calls above perform it
        // instead, which is how the Referer header gets attached.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        //通过Handler延迟停止加载动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after the page finishes, on the looper of the thread that
                // created the Handler, which for WebView callbacks is the main thread.
                activity.loadingView.clearAnimation();
            }
        }, 1000);
        //页面加载完成后重置计时
        if (activity.needResetTime) {
            // Only done when the activity's needResetTime flag is set; WebAnimationListener also
            // calls resetTime when the guide animation ends.
            activity.evaluateJs("resetTime", null);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        Uri uri1 = Uri.parse(failingUrl);
        Uri uri2 = Uri.parse(activity.initialUrl);

        // Only failures on the same host as the initial URL are considered; errors on other hosts
        // leave the page's look unchanged.
        if (TextUtils.equals(uri1.getHost(), uri2.getHost())) {
            String path1 = uri1.getPath();
            String path2 = uri2.getPath();

            // Treats an empty path and "/" as the same home page, so a host with no path and the
            // same host with "/" match. Any other paths must be equal.
            boolean emptyHomeUrl =
                    TextUtils.equals(path1, path2)
                            || "".equals(path1) && "/".equals(path2)
                            || "".equals(path2) && "/".equals(path1);

            String query1 = uri1.getQuery();
            String query2 = uri2.getQuery();
            // 如果发生错误的地址跟第一个访问的网址是同一个地址，就调整页面背景和顶部间距
            if (emptyHomeUrl && TextUtils.equals(query1, query2)) {
                activity.webView.setBackgroundColor(Color.WHITE);
                activity.titleBar.setBackgroundColor(Color.WHITE);
                activity.contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight((Context) activity), 0, 0);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // JavaScript is enabled in the view's settings, then the SSL outcome is left to the
        // default WebViewClient handling.
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }
}
