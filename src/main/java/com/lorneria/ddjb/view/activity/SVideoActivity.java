/*
 * Shows a web page inside a WebViewCall and rewards browsing with a circular progress ring in a
 * floating widget. start() fetches the reward state and startpro() applies it (mode, status,
 * seconds per cycle, ticket). sendProgress() spins the ring over ms seconds, and its finish
 * triggers endsend(), which reports the cycle, plays a sound, shows a bonus animation and may spin
 * again. The shared flags startProgress, sendend, isPause, is_max and the count/tcount pair decide
 * whether a spin may start. Scroll events, page checks and URL changes seen by the 500 ms poller
 * in getpageurl() restart the ring, while the lifecycle methods pause it, resume it and report
 * time and page count.
 */
package com.lorneria.ddjb.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.fview.FloatingMagnetView;
import com.lorneria.ddjb.fview.FloatingView;
import com.lorneria.ddjb.fview.MagnetViewListener;
import com.lorneria.ddjb.fview.utils.SystemUtils;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.DownloadTask;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.custom.CircularProgressView;
import com.lorneria.ddjb.view.custom.WebViewCall;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SVideoActivity extends BaseActivity {

    private WebViewCall webview;
    /**
     * Seconds per ring cycle, taken from "time". sendProgress multiplies it by 1000, so a time of
     * 30 gives a 30000 ms spin.
     */
    private int ms = 0;
    /**
     * Taken from the state response and appended to the completion request in endsend.
     */
    private String ticket = "";
    private FloatingView floatingView;
    /**
     * True while the ring spins and before the first state response, so scrolls that arrive early
     * do nothing. It is cleared only in start() and in the endsend callbacks.
     */
    private boolean startProgress = true;
    /**
     * Makes the ring's finish callback call endsend only once per cycle. Every endsend callback
     * clears it.
     */
    private boolean sendend = false;
    /**
     * Copy of "status". A value of 1 stops sendProgress and greys the coin icon, 2 hides the
     * counter, and -1 means no response has arrived yet.
     */
    private int is_max = -1;
    /**
     * A value of 1 means coin mode; any other value means red-envelope mode. It picks both the
     * dialog a click opens and the icon that is shown.
     */
    private int type = 1;
    /**
     * Set in onPause and before an ad plays; sendProgress refuses to spin while it is true.
     */
    boolean isPause = false;
    /**
     * Alternates between 0 and 1 across completed cycles. Only when it is 0 does a completion spin
     * the ring again, so every second cycle waits for a scroll or a page change.
     */
    private int jinducount = 0;
    /**
     * Last URL seen by the poller; the refresh button reloads it.
     */
    private String curl = "";
    /**
     * count is the number of cycles completed since the last reset, and tcount is the "single_num"
     * limit. When tcount > 0 and count >= tcount, spins are refused until the page URL changes.
     */
    private int count = 0, tcount = 0;
    /**
     * Kept so that later responses can update the count and coin text while the dialog is showing.
     */
    private AlertDialog jinbidialog;
    private String today_news_coin = "0", today_count = "0";
    private FloatingMagnetView floatview;
    private CircularProgressView progressView;
    /**
     * Ring play time saved in onPause and handed to restart() in onResume.
     */
    private long playtime = 0;
    /**
     * URL changes counted since the last successful report in onPause.
     */
    private int readcount = 0;

    /**
     * Plays the reward sound in endsend and is released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_svideo);
        setStatusBarFullTransparent(true);
        // The status bar is fully transparent, so this spacer is sized to its height to keep
        // content below it.
        TextView topheight = findViewById(R.id.topheight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topheight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        topheight.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        webview = findViewById(R.id.webview);
        LinearLayout suspension_box = findViewById(R.id.suspension_box);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) suspension_box.getLayoutParams();
        // Centres the guide box vertically. A full height of 1920 with diptopx(115) returning 345
        // gives a top margin of (1920 - 345) / 2 = 787.
        params.topMargin = (SystemUtils.getFullActivityHeight(mContext) - diptopx(115)) / 2;
        suspension_box.setLayoutParams(params);

        floatingView = new FloatingView();
        floatingView.customView(R.layout.pull_zixun_jindu);
        floatingView.setTopStatusBar(diptopx(48));
        floatingView.setAllright(true);
        floatingView.setHavmove(false);
        FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flparams.gravity = Gravity.RIGHT;
        // The widget's top position is persisted. On first use a default is computed and stored;
        // later launches reuse the stored value, which onMoved keeps current.
        String topstr = DBHelper.getInstance(mContext).getConfig("video_fview_top");
        if (HelperUtils.strEmpty(topstr)) {  //默认显示高度
            flparams.topMargin = (SystemUtils.getFullActivityHeight(mContext) - diptopx(126)) / 2 - diptopx(27);
            DBHelper.getInstance(mContext).add("video_fview_top", tostring(flparams.topMargin));
        } else {
            flparams.topMargin = parseint(topstr);
        }
        floatingView.layoutParams(flparams);
        floatingView.add();
        floatingView.listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @SuppressLint("CommitPrefEdits")
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                if (type != 1) {//点击红包
                    showhongbao();
                } else {
                    showjinbi();
                }
            }

            @Override
            public void onMoved(int orgX, int orgY) {
                // Only orgY is stored because the widget is always placed at the right edge.
                DBHelper.getInstance(mContext).add("video_fview_top", tostring(orgY));
            }
        });

        floatview = floatingView.getView();
        // These empty listeners make the tip views clickable, so a tap on them consumes the touch
        // and does nothing.
        floatview.findViewById(R.id.news_tip).setOnClickListener(v -> {

        });
        floatview.findViewById(R.id.noclick).setOnClickListener(v -> {

        });
        floatview.findViewById(R.id.tomorrow_get).setOnClickListener(v -> {

        });
        // Stays hidden until start() receives the first state.
        floatview.setVisibility(View.INVISIBLE);
        progressView = floatview.findViewById(R.id.cpv);   //进度初始化

        initWebView(webview);
        // The page to open comes from the "ref" intent extra.
        webview.loadUrl(getIntent().getStringExtra("ref"));
        Glide.with(mActivity).asGif().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(R.drawable.jindu_hongbao_gif).into((ImageView) floatview.findViewById(R.id.cpv_hongbao));
        Glide.with(mActivity).asGif().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(R.drawable.video_dialog_tip).into((ImageView) floatview.findViewById(R.id.news_tip));
        Glide.with(mActivity).asGif().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(R.drawable.point_tip).into((ImageView) floatview.findViewById(R.id.point_tip));

        findViewById(R.id.back).setOnClickListener(v -> {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
                return;
            }
            finish();
        });

        findViewById(R.id.close).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.shuaxin).setOnClickListener(v -> {
            // Does nothing until the poller has captured a URL.
            if (webview == null || strempty(curl)) {
                return;
            }
            webview.loadUrl(curl);
        });


        // Any tap on the first-run guide tries to spin the ring. The "know" button also hides the
        // guide, stores weblook_is_first so start() won't show it again, and enables dragging.
        findViewById(R.id.suspension_bg).setOnClickListener(v -> {
            sendProgress();
        });
        findViewById(R.id.suspension_box).setOnClickListener(v -> sendProgress());
        findViewById(R.id.suspension_box_text).setOnClickListener(v -> sendProgress());
        findViewById(R.id.suspension_box_know).setOnClickListener(v -> {
            sendProgress();
            findViewById(R.id.suspension_box).setVisibility(View.GONE);
            findViewById(R.id.suspension_bg).setVisibility(View.GONE);
            DBHelper.getInstance(mActivity).add("weblook_is_first", "1");
            floatingView.setHavmove(true);//可以悬浮移动
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.startsWith("http")) {
                    url += (url.contains("?") ? "&" : "?") + "preferscolortheme=light";
                }
                //非网页链接交给外部应用打开
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        } else {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    final String finalUrl = url;
                    // Below Android O the URL is loaded manually and true is returned. On O and
                    // later the super call lets the WebView handle the request itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        mActivity.runOnUiThread(() -> webview.loadUrl(finalUrl));
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        //设置下载
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Any download the page starts is passed to DownloadTask along with the current time
            // in milliseconds.
            new DownloadTask(mActivity, String.valueOf(System.currentTimeMillis()), url, null, false);
        });

        // Scrolling tries to spin the ring. A page check also restarts the URL poller, because the
        // page may have changed.
        webview.setOnWebViewListener(new WebViewCall.OnWebViewListener() {
            @Override
            public void onActionScroll() {
                sendProgress();
            }

            @Override
            public void onActionCheck() {
                getpageurl();
                sendProgress();
            }
        });


        // Fetches the state, starts watching for URL changes, then prepares the reward sound.
        start();
        getpageurl();
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        try {
            // The asset sound is prepared synchronously once; a failure is only logged.
            AssetFileDescriptor fd = getAssets().openFd("jinbi.wav");
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Timer timer;
    private int timecount = 0;

    /**
     * Polls every 500 ms and runs each tick on the UI thread through webview.post. The null check
     * keeps at most one timer at a time. The timer stops on the first URL change or after 10
     * unchanged ticks, about 5 s. Because curl starts empty, the first tick after a page loads
     * counts as a change.
     */
    private void getpageurl() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    webview.post(() -> {
                        try {
                            if (!curl.equals(webview.getUrl())) {
                                // A new page after the cycle limit resets count, hides the limit
                                // tips and spins the ring again.
                                if (tcount > 0 && count >= tcount) {
                                    count = 0;
                                    floatview.findViewById(R.id.news_tip).setVisibility(View.GONE);
                                    floatview.findViewById(R.id.noclick).setVisibility(View.GONE);
                                    sendProgress();
                                }
                                // A null URL is stored as "", so later equals() calls on curl
                                // never fail.
                                curl = webview.getUrl() != null ? webview.getUrl() : "";
                                // Every detected change counts as one read, reported in onPause.
                                readcount++;
                                timecount = 0;
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            } else {
                                timecount++;
                                if (timecount >= 10) {
                                    timecount = 0;
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }, 500, 500);
        }
    }


    /**
     * //开始转动进度
     */
    @SuppressLint("DefaultLocale")
    final void sendProgress() {
        // A spin is refused while one runs, after the daily maximum, while paused, or once the
        // per-page limit is reached. startProgress stays true after the ring fills, until the
        // endsend callbacks clear it, so a scroll during the report request cannot restart the
        // ring.
        if (startProgress || is_max == 1 || isPause) return; //转动中//是否达到最大值，达到最大不继续移动
        if (tcount > 0 && count >= tcount) {  //达到最大点击可继续阅读
            return;
        }
        startProgress = true;
        progressView.setProgress(0);
        // The ring animates from 0 to 100 over ms * 1000 ms. endsend is skipped if the activity is
        // finishing.
        progressView.setProgress(100, ms * 1000, new CircularProgressView.ProFinish() {
            @Override
            public void finish() {
                if (!sendend) {
                    sendend = true;
                    if (!mActivity.isFinishing()) {
                        endsend();
                    }
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void start() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                tcount = map.containsKey("single_num") ? parseint(map.get("single_num")) : 0;   //单日阅读极限
                today_news_coin = tostring(map.get("today_video_coin"));
                today_count = tostring(map.get("today_video_total"));
                if (jinbidialog != null && jinbidialog.isShowing()) {                                                                 //更新对话框数据
                    setText(jinbidialog.getWindow(), R.id.count, today_count);
                    setText(jinbidialog.getWindow(), R.id.jiangli, "+" + today_news_coin);
                }
                setText(R.id.suspension_box_text, map.get("tip"));  //提示文字
                startpro(map);
                startProgress = false;
                progressView.setProgress(0);
                sendProgress();
                floatview.setVisibility(View.VISIBLE);
                if (HelperUtils.strEmpty(DBHelper.getInstance(mActivity).getConfig("weblook_is_first"))) {
                    findViewById(R.id.suspension_box).setVisibility(View.VISIBLE);
                    findViewById(R.id.suspension_bg).setVisibility(View.VISIBLE);
                    floatingView.setHavmove(false);//关闭悬浮移动
                } else {
                    floatingView.setHavmove(true);//可以悬浮移动
                }
            }
        }, "GET").execute("https://api.app.example/api/v2/video/coin", null);
    }

    /**
     * 进度条一圈结束发送请求
     */
    private void endsend() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                count++;
                sendend = false;
                today_news_coin = tostring(map.get("today_video_coin"));
                today_count = tostring(map.get("today_video_total"));
                if (jinbidialog != null && jinbidialog.isShowing()) {                                                                 //更新对话框数据
                    setText(jinbidialog.getWindow(), R.id.count, today_count);
                    setText(jinbidialog.getWindow(), R.id.jiangli, "+" + today_news_coin);
                }
                setText(floatview, R.id.bonus, "金币+" + map.get("reward"));
                // The sound is skipped if it is still playing from a previous reward.
                if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                bonusIn();
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        floatview.findViewById(R.id.bonus).setVisibility(View.INVISIBLE);
                        startpro(map);
                        startProgress = false;
                        progressView.setProgress(0);
                        if (jinducount == 0) {
                            jinducount++;
                            sendProgress();
                        } else {
                            jinducount = 0;
                        }
                        // Shows the "keep reading" tips when the per-page limit is hit without
                        // reaching the daily maximum.
                        if (is_max != 1 && tcount > 0 && count >= tcount) {
                            floatview.findViewById(R.id.news_tip).setVisibility(View.VISIBLE);
                            floatview.findViewById(R.id.noclick).setVisibility(View.VISIBLE);
                        }
                    }
                }.start();
            }

            @Override
            public void onFail(ArrayMap<String, Object> map, Context context) {
                super.onFail(map, context);
                sendend = false;
                startProgress = false;
                start();
            }

            @Override
            public void onError() {
                sendend = false;
                startProgress = false;
                start();
            }
        }, "GET").execute("https://api.app.example/api/v2/video/coin?ticket=" + ticket, null);
    }

    /**
     * Called after the envelope ad ends. It closes the envelope dialog, applies the returned state
     * and shows the reward and coupon amounts. When the reward dialog closes, onResume runs
     * directly, which clears isPause, restarts the ring from playtime and sends the cost request.
     * Storing point_tip_first keeps the point tip hidden from then on.
     */
    final void sendhongbao(AlertDialog d) {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                if (d != null) {
                    d.dismiss();
                }

                startpro(map);

                DeiFenUtils.getInstance().show(mContext, 0, parseint(map.get("reward")), 0, parseint(map.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {
                    @Override
                    public void onClose() {
                        onResume();
                    }
                });
                DBHelper.getInstance(mActivity).add("point_tip_first", "1");
            }
        }, "GET").execute("https://api.app.example/api/v2/video/redenv", null);
    }

    /**
     * 看完一篇的提示框
     */
    private void showhongbao() {
        try {
            if (mActivity.isFinishing()) return;
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
            Window window = alertDialog.getWindow();
            alertDialog.show();
            window.setContentView(R.layout.dialog_hongbao);
            alertDialog.setCancelable(false);
            ((ImageView) window.findViewById(R.id.hb_bg)).setImageResource(R.drawable.dialog_hongbao_sp);
            window.findViewById(R.id.open).setOnClickListener(v -> {
                isPause = true; //广告播放前暂停计时
                AdLoad.getInstance().loadTopOnAd(mContext, 7, "", new HongBaoAdCallBack(this, alertDialog));
            });
            window.findViewById(R.id.channel).setOnClickListener(v -> {
                alertDialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new dialog on each call and replaces the jinbidialog reference, so responses
     * update only the latest dialog. The halo rotates with a linear interpolator for a steady
     * speed.
     */
    private void showjinbi() {
        try {
            if (isFinishing()) return;
            jinbidialog = new AlertDialog.Builder(mActivity).create();
            Window window = jinbidialog.getWindow();
            jinbidialog.show();
            jinbidialog.setContentView(R.layout.dialog_news_jinbi);
            jinbidialog.setCancelable(false);
            setText(window, R.id.title, "刷视频领金币");
            setText(window, R.id.count, today_count);
            setText(window, R.id.jiangli, "+" + today_news_coin);
            setText(window, R.id.message, "1.点击进入任意资讯或视频，<font color='#323232'>进度条即可转动</font>；<br/>2.当进度条转满一圈时，可自动领取奖励；<br/>3.当进度条停止转动时，<font color='#323232'>向上滑动页面或换一篇可继续转动。</font>");

            window.findViewById(R.id.channel).setOnClickListener(v -> {
                if (jinbidialog != null)
                    jinbidialog.dismiss();
            });
            window.findViewById(R.id.ok).setOnClickListener(v -> {
                if (jinbidialog != null)
                    jinbidialog.dismiss();
            });

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            window.findViewById(R.id.guanghuan).startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a state map with the keys type, status, time, ticket, count and target. ms and
     * ticket change only when status is not 1 and the key is present; otherwise they keep their
     * earlier values. The point tip shows in envelope mode until point_tip_first is stored.
     */
    private void startpro(ArrayMap<String, Object> map) {
        if (floatview == null) return;
        type = parseint(map.get("type"));
        if (type == 1) {
            floatview.findViewById(R.id.cpv_hongbao).setVisibility(View.GONE);
            floatview.findViewById(R.id.cpv_jinbi).setVisibility(View.VISIBLE);
            floatview.findViewById(R.id.point_tip).setVisibility(View.INVISIBLE);
        } else {
            floatview.findViewById(R.id.cpv_hongbao).setVisibility(View.VISIBLE);
            floatview.findViewById(R.id.cpv_jinbi).setVisibility(View.GONE);
            floatview.findViewById(R.id.point_tip).setVisibility(HelperUtils.strEmpty(DBHelper.getInstance(mActivity).getConfig("point_tip_first")) ? View.VISIBLE : View.INVISIBLE);
        }
        is_max = parseint(map.get("status"));
        if (is_max == 1) {
            floatview.findViewById(R.id.hb_count).setVisibility(View.INVISIBLE);
            setText(floatview, R.id.tomorrow_get, "明天再领");
            floatview.findViewById(R.id.tomorrow_get).setBackgroundColor(Color.TRANSPARENT);
            floatview.findViewById(R.id.tomorrow_get).setBackgroundResource(R.drawable.video_news_box);
            ((ImageView) floatview.findViewById(R.id.cpv_jinbi)).setImageResource(R.drawable.jindu_jinbi_hui);
        } else {
            if (map.containsKey("time")) {
                ms = parseint(map.get("time"));
            }
            if (map.containsKey("ticket")) {
                ticket = tostring(map.get("ticket"));
            }

            if (is_max == 2) {
                floatview.findViewById(R.id.hb_count).setVisibility(View.INVISIBLE);
            } else {
                // Shows progress as count/target, for example "3/5".
                setText(floatview, R.id.hb_target, map.get("count") + "/" + map.get("target"));
                floatview.findViewById(R.id.hb_count).setVisibility(View.VISIBLE);
            }

            setText(floatview, R.id.tomorrow_get, "");
            floatview.findViewById(R.id.tomorrow_get).setBackgroundColor(Color.parseColor("#00000000"));
            floatview.findViewById(R.id.tomorrow_get).setBackgroundResource(0);

            ((ImageView) floatview.findViewById(R.id.cpv_jinbi)).setImageResource(R.drawable.jindu_jinbi);
        }
    }

    /**
     * @desc 显示奖励动画
     */
    private void bonusIn() {
        View bonus = floatview.findViewById(R.id.bonus);
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.bonus_in);
        bonus.clearAnimation();
        bonus.startAnimation(animation);
        bonus.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        if (null != progressView) {
            progressView.restart(playtime);
            playtime = 0;
        }
        new AsyncConnection(mActivity, null, "GET").execute("https://api.app.example/api/v2/video/cost?type=short", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (null != progressView) {
            playtime = progressView.getCurrentPlayTime();
            progressView.pause();
        }
        new AsyncConnection(mActivity, null, "GET").execute("https://api.app.example/api/v2/video/cost?type=short&end=1", null);

        if (readcount > 0) {
            new AsyncConnection(mActivity, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> map) {
                    readcount = 0;
                }
            }, "GET").execute("https://api.app.example/api/v2/video/count?v=" + readcount, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return;
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != progressView)
            progressView.clear();

        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        floatingView.attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        floatingView.detach(this);
    }

    /**
     * Holds explicit references to the activity and the envelope dialog. Both ad outcomes do the
     * same thing: clear isPause, try to spin the ring and request the envelope reward.
     */
    static class HongBaoAdCallBack extends AdLoad.LoadAdCallBack {
        final SVideoActivity activity;
        final AlertDialog dialog;

        HongBaoAdCallBack(SVideoActivity activity1, AlertDialog alertDialog) {
            super();
            activity = activity1;
            dialog = alertDialog;
        }

        @Override
        public void onClose() {
            activity.isPause = false;
            activity.sendProgress();
            activity.sendhongbao(dialog);
        }

        @Override
        public void onOhter() {
            activity.isPause = false;
            activity.sendProgress();
            activity.sendhongbao(dialog);
        }
    }
}
