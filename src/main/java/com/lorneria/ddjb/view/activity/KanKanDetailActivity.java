/*
 * Shows a web page for a timed reading task and fills a progress bar as the user reads it. Unless
 * the intent marks the task as already done (is_ok 1), start() fetches the timing rules from the
 * server. sendProgress then animates the bar through a default number of seconds. Each scroll or
 * click reported by WebViewCall adds its own seconds, but only while no animation is running. When
 * the total reaches max_time, end() posts the ticket and task id and keeps the returned reward
 * data, which finishall() hands back as the activity result.
 */
package com.lorneria.ddjb.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.DownloadTask;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.custom.WebViewCall;

import java.util.List;

/**
 * @description: 看看任务详情
 */
public class KanKanDetailActivity extends BaseActivity {

    /**
     * Custom WebView that reports scroll and click actions through OnWebViewListener; those
     * reports drive the progress.
     */
    private WebViewCall webview;
    private int taskid = 0;
    private String nonce_str = "";
    /**
     * Works as a lock: it starts true so scroll or click reports are ignored until start()
     * succeeds, and it stays true while an animation runs and after the task ends.
     */
    private boolean startProgress = true;
    /**
     * Full bar width in pixels: the screen width minus 30dp, reached when curms equals ms.
     */
    private int maxwidth = 0;
    /**
     * Set once the completion request succeeds, or at load when is_ok is 1; it decides whether
     * leaving asks for confirmation.
     */
    private boolean ok_finish = false;
    private int is_ok = 0;
    private String fb_str = "";
    private int fb_jinbi = 0;
    private int fb_num = 0;
    private String fb_msg = "";
    /**
     * Seconds, all from the start() response: ms is the target total, curms the amount animated so
     * far, and checkms and scrollms what one click or scroll adds.
     */
    private int ms = 0;
    private int curms = 0;
    private int checkms = 0;
    private int scrollms = 0;
    private ValueAnimator animator;
    private TextView tv_jd;
    private RelativeLayout.LayoutParams ly_jd;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_kankan_detail);
        // 状态栏不占位
        setStatusBarFullTransparent(true);
        // 顶部占位高度设为状态栏高度
        TextView topheight = findViewById(R.id.topheight);
        // Sizes the top spacer to the status bar height so content starts below the now
        // transparent status bar.
        RelativeLayout.LayoutParams param_topheight = (RelativeLayout.LayoutParams)topheight.getLayoutParams();
        param_topheight.height = getStatusBarHeight();
        topheight.setLayoutParams(param_topheight);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        webview = findViewById(R.id.webview);
        is_ok = getIntent().getIntExtra("is_ok",0);
        tv_jd = (TextView) findViewById(R.id.jd);
        ly_jd = (RelativeLayout.LayoutParams) tv_jd.getLayoutParams();
        // Example: a 1080px screen with 30dp equal to 90px gives a full bar width of 990px.
        maxwidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels - diptopx(30);
        initWebView(webview);
        String ref = getIntent().getStringExtra("ref");
        loadurl(ref);
        setText(R.id.jinbi,"+"+getIntent().getIntExtra("jinbi",0)+"金币");
        setText(R.id.name,getIntent().getStringExtra("title"));
        webview.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http, https and ftp are handed to an installed app if one
                // resolves the intent. Either way true is returned so the WebView never tries to
                // load them itself.
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list.size() > 0) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Below API 26 every web URL is loaded through loadurl in this same WebView; newer
                // versions use the default handling.
                if (Build.VERSION.SDK_INT < 26) {
                    loadurl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view,url);
                }
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling means a page with a certificate error is not loaded.
                sslErrorHandler.cancel();
            }
        });
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Each download gets the current time in milliseconds as its name.
            new DownloadTask(mContext, String.valueOf(System.currentTimeMillis()), url, null, false);
        });
        webview.setOnWebViewListener(new WebViewCall.OnWebViewListener() {
            @Override
            public void onActionScroll() {
                // 滚动
                sendProgress(scrollms);
            }
            @Override
            public void onActionCheck() {
                sendProgress(checkms);
            }
        });
        setOnClickListener(new int[]{R.id.back,R.id.close});
        // For an already completed task the bar is drawn full and no server request is made, so
        // finishall later returns no result data.
        if (is_ok!=1){
            start();
        }else{
            ok_finish = true;
            ly_jd.width = maxwidth;
            tv_jd.setLayoutParams(ly_jd);
            setText(R.id.tip,"今日已完成，明天可再领");
        }
    }

    private void loadurl(String url){
        if (webview!=null && !strempty(url)){
            runOnUiThread(() -> {
                webview.loadUrl(url);
            });
        }
    }

    /**
     * Adds cu seconds to curms, animating the bar linearly over cu real seconds. Example: with
     * curms 10, cu 5, ms 30 and maxwidth 990, the value runs 10 to 15 over 5000ms and the width
     * ends at 990*15/30 = 495. Calls made during an animation are dropped, not queued.
     */
    private void sendProgress(int cu){
        if (this.startProgress){
            return;
        }
        this.startProgress = true;
        this.animator = ValueAnimator.ofInt(curms, curms + cu);
        this.animator.addUpdateListener(animation -> {
            try {
                curms = (int) animation.getAnimatedValue();
                // Any exception in this update, including one from ms being 0, is caught and
                // printed, leaving that frame's width unchanged.
                ly_jd.width = maxwidth * curms / ms;
                tv_jd.setLayoutParams(ly_jd);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the target is reached startProgress stays true, so later scrolls and clicks
                // do nothing and end() is requested only from this path.
                if (curms>=ms){
                    // 结束
                    end();
                }else{
                    startProgress = false;
                }
            }
        });
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(cu * 1000);
        this.animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Back first walks the web page history; close skips it and goes straight to the
                // exit check.
                if (webview!=null && webview.canGoBack()){
                    // 返回
                    webview.goBack();
                }else{
                    if (!ok_finish){
                        showTips();
                    }else{
                        finishall();
                    }

                }
                break;
            case R.id.close:
                if (!ok_finish){
                    showTips();
                }else{
                    finishall();
                }
                break;
        }
    }

    private void start(){
        String url = "https://api.service.example/api/v2/kan/click?id="+getIntent().getIntExtra("id",0);
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> object) {
                // Cleared before the first sendProgress so that call is not rejected by the lock.
                // If the request fails the lock stays set and the bar never moves.
                startProgress = false;
                setText(R.id.tip,object.get("require_str"));
                // The ticket and id are kept to be sent back by end() as proof for this run.
                nonce_str = tostring(object.get("ticket"));
                taskid = parseint(object.get("id"));
                ms = parseint(object.get("max_time"));
                checkms = parseint(object.get("click_time"));
                scrollms = parseint(object.get("scroll_time"));
                sendProgress(parseint(object.get("default_time")));
            }
            @Override
            public void onFail(ArrayMap<String, Object> object, Context context) {
                super.onFail(object, context);
            }
        }, "GET").execute(url,null);
    }
    private void end(){
        String url = "https://api.service.example/api/v2/kan/index";
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> object) {
                ok_finish = true;
                setText(R.id.tip,"今日已完成，明天可再领");
                fb_str = tostring(object.get("ticket"));
                fb_jinbi = parseint(object.get("coin"));
                fb_num = parseint(object.get("double"));
                fb_msg = tostring(object.get("message"));
            }
        }).execute(url,"ticket="+nonce_str+"&id="+taskid);
    }

    public void onBackPressed() {
        if (webview!=null && webview.canGoBack()){
            // 返回
            webview.goBack();
        }else{
            if (!ok_finish){
                showTips();
            }else{
                finishall();
            }
        }
    }

    // 返回确认提示框
    protected void showTips() {
        if (isFinishing()){
            return;
        }
        // show() is called before setContentView on the window so the custom layout replaces the
        // dialog's standard content. setCancelable(false) leaves the two buttons as the only way
        // out.
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        Window win = dialog.getWindow();
        dialog.show();
        win.setContentView(R.layout.dialog_kankan_tips);
        dialog.setCancelable(false);
        setText(win,R.id.msg,"您的任务即将完成，确定要返回吗？");
        // ok only closes the dialog and keeps the user on the task.
        win.findViewById(R.id.ok).setOnClickListener(v->{
            try {
                dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        // channel closes the dialog and finishes without setting a result.
        win.findViewById(R.id.channel).setOnClickListener(v->{
            try {
                dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
            finish();
        });
    }

    private void finishall(){
        // Result data is returned only for a task completed in this session, not one opened as
        // already done.
        if (ok_finish && is_ok!=1){
            // 返回任务完成数据
            Intent intent = new Intent();
            intent.putExtra("fb_str",fb_str);
            intent.putExtra("fb_jinbi",fb_jinbi);
            intent.putExtra("fb_num",fb_num);
            intent.putExtra("fb_msg",fb_msg);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animator!=null){
            // ValueAnimator.cancel still delivers onAnimationEnd, so the curms check in
            // sendProgress runs once more; nulling the field lets a later destroy skip this step.
            animator.cancel();
            animator = null;
        }
    }
}
