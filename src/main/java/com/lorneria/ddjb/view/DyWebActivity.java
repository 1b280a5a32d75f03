/*
 * Hosts a WebView that opens the URL given in the "ref" intent extra, shows each page's title in
 * the header and steps back through web history before finishing. Links with other schemes go to
 * other apps as ACTION_VIEW intents. Downloads are passed to DownloadTask, and the help button
 * opens a hint dialog.
 */
package com.lorneria.ddjb.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.utils.DownloadTask;

public class DyWebActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_web_dy);
        setStatusBar(R.color.white,false,true);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        webview=findViewById(R.id.webview);
        initWebView(webview);
        // Without the extra, no page is loaded and only the empty WebView shows.
        if (getIntent().hasExtra("ref")){
            loadurl(getIntent().getStringExtra("ref"));
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setText(R.id.name,title);
            }
        });
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")){
                    // Below API 26 the activity loads web links itself and returns true; from 26
                    // on it defers to the default, which returns false, so the WebView loads the
                    // link in place.
                    if (Build.VERSION.SDK_INT < 26){
                        loadurl(url);
                        return true;
                    }else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }else{
                    // Non-web schemes are handed to other apps
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true even when no app could handle the intent, so the WebView never
                    // tries to load the non-web scheme itself.
                    return true;
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request, so pages with certificate problems don't
                // load.
                handler.cancel();
            }

        });
        webview.setDownloadListener((s, s1, s2, s3, l) -> {
            // The current time in milliseconds goes in the slot where MainActivity passes the app
            // name, followed by the download URL and a null listener.
            new DownloadTask(mContext, String.valueOf(System.currentTimeMillis()), s,null, false);
        });
        setOnClickListener(R.id.back,R.id.help);

    }

    private void loadurl(final String url){
        if(webview!=null&&!strempty(url)){
            // runOnUiThread runs the load at once when already on the UI thread and otherwise
            // posts it there.
            runOnUiThread(() -> webview.loadUrl(url));
        }
    }

    @Override
    public void onClick(View v) {
        int vid=v.getId();
        if(vid==R.id.back){
            // The header back button and the system back key follow the same rule: go back in web
            // history if possible, or else close the activity.
            if(webview!=null&&webview.canGoBack()){
                webview.goBack();
            }else{
                finish();
            }
        }else if (vid==R.id.help){
            showHintDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if(webview!=null&&webview.canGoBack()){
            webview.goBack();
        }else{
            finish();
        }
    }

    private void showHintDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.dialog_web_hint);

        window.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            dialog.dismiss();
        });
        window.findViewById(R.id.close).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }
}
