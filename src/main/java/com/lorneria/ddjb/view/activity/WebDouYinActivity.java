package com.lorneria.ddjb.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.DownloadTask;
import com.lorneria.ddjb.view.BaseActivity;

public class WebDouYinActivity extends BaseActivity {
    private WebView webview;
    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_web_douyin);
        this.setStatusBar(R.color.bgcolorblue, false, false);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(view -> {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        });
        webview = findViewById(R.id.webview);
        this.initWebView(webview);
        // Page scripts can reach JavascriptInterfaceImpl as "flssdk". Only methods marked
        // @JavascriptInterface are callable.
        webview.addJavascriptInterface(new JavascriptInterfaceImpl(), "flssdk");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with other schemes go to the system through ACTION_VIEW. True is returned
                // even when no app handles them, so the WebView never tries to load them.
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                    try {
                        Uri parse = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                        return true;
                    }
                } else {
                    // Below Android O the URL is loaded explicitly in this WebView. From O on, the
                    // default handling applies.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        loadurl(url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }
        });
        // The download is handed to DownloadTask, named by the current time in milliseconds.
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> new DownloadTask(mContext, String.valueOf(System.currentTimeMillis()), url, null, false));
        geturl();

    }

    private void geturl(){
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> json) {
                loadurl(tostring(json.get("url")));
                setText(R.id.tip, "每关注一个抖音号领" + json.get("coin") + "金币");
            }
        }, "GET").execute("https://backend.example/api/v2/douyin/index", null);
    }

    private void loadurl(String url) {
        if (webview != null) {
            // Empty URLs are ignored. Loading is posted to the UI thread because callers may be on
            // another thread.
            if (!strempty(url)) {
                this.runOnUiThread(() -> webview.loadUrl(url));
            }
        }
    }

    class JavascriptInterfaceImpl {

        /**
         * Bridge methods are called on a WebView background thread. Failures to start an activity
         * are only logged.
         */
        @JavascriptInterface
        public void lanuchMiniProgram(String key) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // BROWSABLE limits the target to activities that accept links from a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("" + key));
            try {
                startActivity(intent);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }


        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            WebDouYinActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(url)) return;
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }

            });
        }


    }

    /**
     * Back walks the WebView history first, the same as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
