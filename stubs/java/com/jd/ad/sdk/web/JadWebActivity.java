/* Stand-in for the JD ad SDK's landing page: the clicked ad's landing URL in a WebView under a title bar. */
package com.jd.ad.sdk.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.jd.ad.sdk.R;

public class JadWebActivity extends Activity {
    public static final String EXTRA_URL = "jad_url";
    public static final String EXTRA_TITLE = "jad_title";

    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, JadWebActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jad_activity_webview);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.jad_toolbar_title)).setText(title);
        }
        findViewById(R.id.jad_toolbar_back).setOnClickListener(v -> finish());
        ((WebView) findViewById(R.id.jad_webView)).loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
