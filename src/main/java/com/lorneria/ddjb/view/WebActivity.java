package com.lorneria.ddjb.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneria.ddjb.R;

/**
 * 网页：extra title 标题，ref 或 url 地址
 */
public class WebActivity extends BaseActivity {
    protected WebView webview;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setText(R.id.name, title);
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        webview = findViewById(R.id.webview);
        initWebView(webview);
        webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("ref");
        webview.loadUrl(url != null ? url : getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
