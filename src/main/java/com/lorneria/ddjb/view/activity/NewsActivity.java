/*
 * Shows a web page inside a WebView with a floating circular progress ring that earns a reading
 * reward on the server. At startup `start` fetches the reward state, and `startpro` applies it to
 * the floating view, setting the mode, the daily-cap status, the ring duration `ms` and the claim
 * `ticket`. Scrolling, page checks or taps on the guide call `sendProgress`, which runs the ring
 * once; when the ring completes, `endsend` claims with the ticket and `startpro` reloads the
 * state. `getpageurl` polls the WebView URL to detect new pages, and the lifecycle methods save
 * and restore the ring position and report reading time and page counts. The flags `startProgress`
 * and `sendend`, with `count` and `tcount`, decide when the ring may run again.
 */
package com.lorneria.ddjb.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import com.lorneria.ddjb.config.HelpConfig;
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

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsActivity extends BaseActivity {
    private WebViewCall webview;
    private FloatingView floatingView;
    private FloatingMagnetView floatview;
    private CircularProgressView progressView;
    /**
     * Ring duration in seconds, taken from the server's "time" field and multiplied by 1000 when
     * the ring is animated.
     */
    private int ms = 0;
    /**
     * Claim token from the last server response, appended to the claim request in `endsend`; it
     * stays unchanged when a response has no "ticket".
     */
    private String ticket = "";
    /**
     * When true, `sendProgress` does nothing. It starts true, so the ring cannot run until `start`
     * succeeds and clears it, and it stays true while a ring is running.
     */
    private boolean startProgress = true;
    /**
     * Set when the ring completes and cleared by each `endsend` callback, so one finished ring
     * sends at most one claim.
     */
    private boolean sendend = false;
    /**
     * The server's "status" value. Value 2 hides the progress counter, and any other value except
     * 1 shows it.
     */
    private int is_max = -1;//是否每日已经达到上限 1 已经达上限
    private int type = 1;//1金币 2红包
    private String curl = "";
    /**
     * Reset to 0 by `getpageurl` when the page changes after the per-page limit was reached.
     */
    private int count = 0;//已领取奖励次数
    /**
     * Per-page claim limit from "single_num". A value of 0 means no limit, because every check
     * also needs `tcount > 0`.
     */
    private int tcount = 0;
    private String today_news_coin = "0";
    private String today_count = "0";
    /**
     * Ring position saved in `onPause` and handed back to `restart` in `onResume`, then zeroed.
     */
    private long playtime = 0;
    /**
     * Number of page changes seen since the last successful count report in `onPause`.
     */
    private int readcount = 0;
    /**
     * Prepared once in `initMediaPlayer` with the coin sound, and released in `onDestroy`.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Number of consecutive 500 ms polls with an unchanged URL. Polling stops after 10, about five
     * seconds.
     */
    private int timecount = 0;
    /**
     * Kept in a field so that `start` and `endsend` can refresh its totals while it is showing.
     */
    private AlertDialog jinbidialog;

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_news);
        // The status bar is transparent and content draws under it, so the `topheight` spacer is
        // sized to the status bar height to push the toolbar below it.
        this.setStatusBarFullTransparent(true);
        TextView tv = findViewById(R.id.topheight);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        llp.height = this.getStatusBarHeight();
        tv.setLayoutParams(llp);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        webview = findViewById(R.id.webview);
        LinearLayout ll = findViewById(R.id.suspension_box);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        // Centres the guide box vertically. For example, with a full height of 2000 and
        // `diptopx(115)` returning 345, the top margin is (2000 - 345) / 2 = 827.
        rlp.topMargin = (SystemUtils.getFullActivityHeight(mContext) - diptopx(115)) / 2;
        ll.setLayoutParams(rlp);
        floatingView = new FloatingView();
        floatingView.customView(R.layout.pull_zixun_jindu);
        floatingView.setTopStatusBar(diptopx(48));
        floatingView.setAllright(true);
        // Movement starts disabled. `start` and the guide's confirm button enable it once the
        // first-run guide has been seen.
        floatingView.setHavmove(false);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.RIGHT;
        // The vertical position persists across openings. The first run computes a default and
        // stores it, and later runs reuse it. For example, with a height of 2000 and
        // `diptopx(126)` and `diptopx(27)` returning 378 and 81, the margin is (2000 - 378) / 2 -
        // 81 = 730.
        String top = DBHelper.getInstance(mContext).getConfig("news_fview_top");
        if (HelperUtils.strEmpty(top)) {
            llp.topMargin = ((SystemUtils.getFullActivityHeight(mContext) - diptopx(126)) / 2) - diptopx(27);
            DBHelper.getInstance(mContext).add("news_fview_top", tostring(llp.topMargin));
        } else {
            llp.topMargin = parseint(top);
        }
        floatingView.layoutParams(llp);
        floatingView.add();
        floatingView.listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                // Any type other than 1, including 0 from an unparsable value, opens the
                // red-envelope dialog. Type 1 opens the coin-rules dialog.
                if (type != 1) {
                    showhongbao();
                } else {
                    showjinbi();
                }
            }

            @Override
            public void onMoved(int x, int y) {
                // Stores the dragged position so the next opening starts where the user left the
                // view.
                DBHelper.getInstance(mContext).add("news_fview_top", tostring(y));
            }
        });
        floatview = floatingView.getView();
        // These empty listeners make the overlays clickable, so taps on them are consumed here
        // instead of reaching the view's own click handling.
        floatview.findViewById(R.id.news_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        floatview.findViewById(R.id.noclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        floatview.findViewById(R.id.tomorrow_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Kept invisible until `start` gets a server response and shows it.
        floatview.setVisibility(View.INVISIBLE);
        progressView = floatview.findViewById(R.id.cpv);
        initWebView(webview);
        // `curl` starts as the passed page and is later kept equal to the current page by
        // `getpageurl`.
        curl = getIntent().getStringExtra("ref");
        webview.loadUrl(curl);
        Glide.with(mActivity).asGif().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(R.drawable.news_tip).into((ImageView) floatview.findViewById(R.id.news_tip));
        Glide.with(mActivity).asGif().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(R.drawable.jindu_hongbao_gif).into((ImageView) floatview.findViewById(R.id.cpv_hongbao));
        Glide.with(mActivity).asGif().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(R.drawable.point_tip).into((ImageView) floatview.findViewById(R.id.point_tip));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like `onBackPressed`: it steps back through web history before closing
                // the activity.
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.shuaxin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because `curl` follows navigation, refresh reloads the page currently being
                // read, not the first page.
                if (webview != null && !strempty(curl)) {
                    webview.loadUrl(curl);
                }
            }
        });
        findViewById(R.id.suspension_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps anywhere on the guide overlay try to start the ring. `sendProgress` ignores
                // them unless all its conditions hold.
                sendProgress();
            }
        });
        findViewById(R.id.suspension_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendProgress();
            }
        });
        findViewById(R.id.suspension_box_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendProgress();
            }
        });
        findViewById(R.id.suspension_box_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendProgress();
                findViewById(R.id.suspension_box).setVisibility(View.GONE);
                findViewById(R.id.suspension_bg).setVisibility(View.GONE);
                // Storing the flag makes `start` skip the guide on later openings and enable
                // dragging instead.
                DBHelper.getInstance(mActivity).add("weblook_is_first", "1");
                floatingView.setHavmove(true);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")
                        || url.startsWith("ftp")) {
                    // Appends the theme parameter with the right separator. For example, "a.html"
                    // becomes "a.html?preferscolortheme=light", and "a?x=1" becomes
                    // "a?x=1&preferscolortheme=light".
                    url = url + (url.contains("?") ? "&" : "?") + "preferscolortheme=light";
                    // Below Android O, the changed URL is loaded explicitly and the default load
                    // is cancelled by returning true. From O on, the default handler decides, and
                    // it lets the WebView load the link itself.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        String finalUrl = url;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webview.loadUrl(finalUrl);
                            }
                        });
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    // Non-web schemes are handed to an external app through ACTION_VIEW, but only
                    // if some activity resolves them. Returning true in every branch, including
                    // after an exception, stops the WebView from trying to load them.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        List<ResolveInfo> resInfo = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resInfo.size() > 0) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such pages are not displayed.
                handler.cancel();
            }
        });
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Each download goes to `DownloadTask`, with the current time in milliseconds as its
            // second argument.
            new DownloadTask(mActivity, System.currentTimeMillis() + "", url, null, false);
        });
        webview.setOnWebViewListener(new WebViewCall.OnWebViewListener() {
            @Override
            public void onActionScroll() {
                sendProgress();
            }

            @Override
            public void onActionCheck() {
                // A page check also restarts URL polling, so a navigation triggered inside the
                // page is noticed.
                getpageurl();
                sendProgress();
            }
        });

        // `true` makes `start` run the ring as soon as the state arrives. Polling begins at the
        // same time to catch the first redirect.
        start(true);
        getpageurl();
        // 初始化音频
        initMediaPlayer();
    }

    /**
     * Non-null only while polling is active. `getpageurl` uses this to avoid starting a second
     * timer, and `onDestroy` cancels it.
     */
    Timer timer;

    private void initMediaPlayer() {
        try {
            // If the asset cannot be opened or prepared, the error is only logged and the player
            // stays unprepared.
            AssetFileDescriptor afd = getAssets().openFd("jinbi.wav");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getpageurl() {
        // Polls every 500 ms after an initial 500 ms delay. Each tick is posted to the WebView so
        // the URL is read on the UI thread. Polling ends on the first URL change or after 10
        // unchanged ticks.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    webview.post(() -> {
                        try {
                            if (!curl.equals(webview.getUrl())) {
                                // If the previous page used up its claims, for example count 3
                                // with tcount 3, a new page resets count and hides the limit
                                // overlays so the ring can run again.
                                if (tcount > 0 && count >= tcount) {
                                    count = 0;
                                    floatview.findViewById(R.id.news_tip).setVisibility(View.GONE);
                                    floatview.findViewById(R.id.noclick).setVisibility(View.GONE);
                                    sendProgress();
                                }
                                // A null URL is stored as "" so `curl.equals` on the next tick
                                // never meets a null `curl`.
                                curl = webview.getUrl() != null ? webview.getUrl() : "";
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
     * 开始进度条
     */
    private void sendProgress() {
        // The ring runs only when the user is logged in, no ring is running, the daily cap is not
        // reached and the page limit is not used up. For example, with tcount 3 and count 3 it
        // stays blocked until the URL changes.
        if (HelpConfig.islogin && !startProgress && is_max != 1 && !(tcount > 0 && count >= tcount)) {
            // The gate is closed before animating, so repeated scroll events do not restart a ring
            // that is already running.
            startProgress = true;
            progressView.setProgress(0);
            // The ring fills from 0 to 100 over `ms * 1000` milliseconds. A server "time" of 30
            // gives a 30000 ms run.
            progressView.setProgress(100, ms * 1000, new CircularProgressView.ProFinish() {
                @Override
                public void finish() {
                    // 完成后自动发放
                    if (!sendend) {
                        sendend = true;
                        // No claim is sent if the activity is closing. In that case `sendend`
                        // stays true for the rest of this activity's life.
                        if (!mActivity.isFinishing()) {
                            endsend();
                        }
                    }
                }
            });
        }
    }

    private void start(boolean isfrist) {
        // When the user is not logged in, nothing is fetched and `startProgress` keeps its initial
        // true, so the ring never runs.
        if (!HelpConfig.islogin) {
            return;
        }
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> ret) {
                // A response without "single_num" removes the per-page limit, because tcount
                // becomes 0.
                tcount = ret.containsKey("single_num") ? parseint(ret.get("single_num")) : 0;
                today_news_coin = tostring(ret.get("today_news_coin"));
                today_count = tostring(ret.get("today_news_total"));
                if (jinbidialog != null && jinbidialog.isShowing()) {
                    setText(jinbidialog.getWindow(), R.id.count, today_count);
                    setText(jinbidialog.getWindow(), R.id.jiangli, "+" + today_news_coin);
                }
                setText(R.id.suspension_box_text, ret.get("tip"));
                startpro(ret);
                // Opens the gate and empties the ring. Only the first call, from `onLoad`, also
                // starts it. Retries after a failed claim wait for the next scroll or page check.
                startProgress = false;
                progressView.setProgress(0);
                floatview.setVisibility(View.VISIBLE);
                // The guide shows until its confirm button stores "weblook_is_first". Dragging
                // stays disabled while it is visible.
                if (HelperUtils.strEmpty(DBHelper.getInstance(mActivity).getConfig("weblook_is_first"))) {
                    findViewById(R.id.suspension_box).setVisibility(View.VISIBLE);
                    findViewById(R.id.suspension_bg).setVisibility(View.VISIBLE);
                    floatingView.setHavmove(false);
                } else {
                    floatingView.setHavmove(true);
                }
                if (isfrist) {
                    sendProgress();
                }
            }
        }, "GET").execute("https://api.newsreward.example/api/v2/news/coin", null);
    }

    private void endsend() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> ret) {
                // Counts claims on the current page toward tcount. The `sendend` flag is released
                // at once so a later ring can claim again.
                count++;
                sendend = false;
                today_news_coin = tostring(ret.get("today_news_coin"));
                today_count = tostring(ret.get("today_news_total"));
                if (jinbidialog != null && jinbidialog.isShowing()) {
                    setText(jinbidialog.getWindow(), R.id.count, today_count);
                    setText(jinbidialog.getWindow(), R.id.jiangli, "+" + today_news_coin);
                }
                setText(floatview, R.id.bonus, "金币+" + ret.get("reward"));
                // The sound is skipped if a previous play is still running, so overlapping claims
                // do not restart it.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                bonusIn();
                // The tick interval is unused. Only `onFinish` matters: it hides the bonus text
                // after two seconds and then applies the new state, which carries a fresh ticket
                // and time.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        floatview.findViewById(R.id.bonus).setVisibility(View.INVISIBLE);
                        startpro(ret);
                        // The gate reopens, but the ring is not restarted here. The next scroll or
                        // page check starts it.
                        startProgress = false;
                        progressView.setProgress(0);
                        // Once the page limit is reached, and the daily cap is not, the overlays
                        // tell the user to open another article.
                        if (is_max != 1 && tcount > 0 && count >= tcount) {
                            floatview.findViewById(R.id.news_tip).setVisibility(View.VISIBLE);
                            floatview.findViewById(R.id.noclick).setVisibility(View.VISIBLE);
                        }
                    }
                }.start();
            }

            @Override
            public void onFail(ArrayMap<String, Object> ret, Context mContext) {
                super.onFail(ret, mContext);
                // After a failed claim both flags are released and the state is fetched again with
                // `false`, to get a fresh ticket without starting the ring on its own.
                sendend = false;
                startProgress = false;
                start(false);
            }

            @Override
            public void onError() {
                sendend = false;
                startProgress = false;
                start(false);
            }
        }, "GET").execute("https://api.newsreward.example/api/v2/news/coin?ticket=" + ticket, null);
    }

    /**
     * Package-private so the static `HongBaoAdCallBack` can call it after an ad. On success it
     * closes the envelope dialog, refreshes the floating view and shows the reward dialog.
     */
    final void sendhongbao(AlertDialog dialog) {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> ret) {
                if (dialog != null) dialog.dismiss();
                startpro(ret);
                DeiFenUtils.getInstance().show(mContext, 0, parseint(ret.get("reward")), 0f, parseint(ret.get("coupon")), "", "", new DeiFenUtils.DeiFenCall() {
                    @Override
                    public void onClose() {
                        // Closing the reward dialog calls `onResume` directly. This runs the ring
                        // restart with the saved playtime and sends the cost report again.
                        onResume();
                    }
                });
                // After the first envelope claim, `startpro` hides the point tip from then on.
                DBHelper.getInstance(mActivity).add("point_tip_first", "1");
            }
        }, "GET").execute("https://api.newsreward.example/api/v2/news/redenv", null);
    }

    /**
     * 显示红包
     */
    private void showhongbao() {
        try {
            if (isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
            Window window = dialog.getWindow();
            // The dialog is shown before its window content is replaced, because an AlertDialog
            // installs its own layout when it is first shown and would overwrite earlier content.
            dialog.show();
            window.setContentView(R.layout.dialog_hongbao);
            dialog.setCancelable(false);
            ((ImageView) window.findViewById(R.id.hb_bg)).setImageResource(R.drawable.dialog_hongbao_zx);
            window.findViewById(R.id.open).setOnClickListener(view -> {
                // Opening the envelope first loads an ad. Both ad outcomes handled by
                // `HongBaoAdCallBack` lead to `sendhongbao`.
                AdLoad.getInstance().loadTopOnAd(mContext, 6, "", new HongBaoAdCallBack(this, dialog));
            });
            window.findViewById(R.id.channel).setOnClickListener(view -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showjinbi() {
        try {
            if (isFinishing()) {
                return;
            }
            // A new dialog is built on every tap and stored, so server responses arriving while it
            // is open can update its count and reward.
            jinbidialog = new AlertDialog.Builder(mActivity).create();
            Window window = jinbidialog.getWindow();
            jinbidialog.show();
            jinbidialog.setContentView(R.layout.dialog_news_jinbi);
            jinbidialog.setCancelable(false);
            setText(window, R.id.title, "看资讯领金币");
            setText(window, R.id.count, today_count);
            setText(window, R.id.jiangli, "+" + today_news_coin);
            setText(window, R.id.message, "1.点击进入任意资讯或视频，<font color='#323232'>进度条即可转动</font>；<br/>2.当进度条转满一圈时，可自动领取奖励；<br/>3.当进度条停止转动时，<font color='#323232'>向上滑动页面或换一篇可继续转动。</font>");
            window.findViewById(R.id.channel).setOnClickListener(view -> {
                if (jinbidialog != null) jinbidialog.dismiss();
            });
            window.findViewById(R.id.ok).setOnClickListener(view -> {
                if (jinbidialog != null) jinbidialog.dismiss();
            });
            // A linear interpolator keeps the halo turning at a constant speed instead of easing
            // at each cycle.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            window.findViewById(R.id.guanghuan).startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据接口返回刷新悬浮进度视图
     */
    private void startpro(ArrayMap<String, Object> ret) {
        // Applies a state response from `start`, `endsend` or `sendhongbao` to the floating view,
        // and records `type`, `is_max`, `ms` and `ticket` for the other methods.
        if (floatview == null) return;
        type = parseint(ret.get("type"));
        if (parseint(ret.get("type")) == 1) {
            floatview.findViewById(R.id.cpv_hongbao).setVisibility(View.GONE);
            floatview.findViewById(R.id.cpv_jinbi).setVisibility(View.VISIBLE);
            floatview.findViewById(R.id.point_tip).setVisibility(View.INVISIBLE);
        } else {
            floatview.findViewById(R.id.cpv_hongbao).setVisibility(View.VISIBLE);
            floatview.findViewById(R.id.cpv_jinbi).setVisibility(View.GONE);
            // In envelope mode the point tip stays visible until the first envelope claim stores
            // "point_tip_first".
            floatview.findViewById(R.id.point_tip).setVisibility(HelperUtils.strEmpty(DBHelper.getInstance(mActivity).getConfig("point_tip_first")) ? View.VISIBLE : View.INVISIBLE);
        }
        is_max = parseint(ret.get("status"));
        // At the daily cap, `ms` and `ticket` are not updated, and `sendProgress` stays blocked by
        // `is_max`.
        if (is_max == 1) {//今日已达上限
            floatview.findViewById(R.id.hb_count).setVisibility(View.INVISIBLE);
            setText(floatview, R.id.tomorrow_get, "明天再领");
            floatview.findViewById(R.id.tomorrow_get).setBackgroundColor(0);
            floatview.findViewById(R.id.tomorrow_get).setBackgroundResource(R.drawable.video_news_box);
            ((ImageView) floatview.findViewById(R.id.cpv_jinbi)).setImageResource(R.drawable.jindu_jinbi_hui);
        } else {
            if (ret.containsKey("time")) ms = parseint(ret.get("time"));
            if (ret.containsKey("ticket")) ticket = tostring(ret.get("ticket"));
            if (is_max == 2) {
                floatview.findViewById(R.id.hb_count).setVisibility(View.INVISIBLE);
            } else {
                // Shows progress toward the target as "count/target", for example "2/5".
                setText(floatview, R.id.hb_target, ret.get("count") + "/" + ret.get("target"));
                floatview.findViewById(R.id.hb_count).setVisibility(View.VISIBLE);
            }
            setText(floatview, R.id.tomorrow_get, "");
            // Clears both the colour and the drawable that the daily-cap branch may have set
            // earlier.
            floatview.findViewById(R.id.tomorrow_get).setBackgroundColor(Color.parseColor("#00000000"));
            floatview.findViewById(R.id.tomorrow_get).setBackgroundResource(0);
            ((ImageView) floatview.findViewById(R.id.cpv_jinbi)).setImageResource(R.drawable.jindu_jinbi);
        }
    }

    private void bonusIn() {
        View view = floatview.findViewById(R.id.bonus);
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.bonus_in);
        // Clearing the animation first makes back-to-back rewards replay the entry animation from
        // the start.
        view.clearAnimation();
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressView != null) {
            progressView.clear();
        }
        // Cancelling the timer stops further polls from being posted to the WebView after
        // destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The player is created when the field is initialized, so it is present here and is
        // stopped and released once.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (progressView != null) {
            // Continues the ring from the position saved in `onPause`. On the first resume
            // `playtime` is 0.
            progressView.restart(playtime);
            playtime = 0;
        }
        // Reports the start of a reading period. `onPause` sends the matching end report with
        // "end=1".
        new AsyncConnection(mActivity, null, "GET").execute("https://api.newsreward.example/api/v2/news/cost", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (progressView != null) {
            // Saves the ring position before pausing, so `onResume` can continue from the same
            // point.
            playtime = progressView.getCurrentPlayTime();
            progressView.pause();
        }
        new AsyncConnection(mActivity, null, "GET").execute("https://api.newsreward.example/api/v2/news/cost?end=1", null);
        // Sends the number of page changes, for example "v=3" after three navigations. The counter
        // is cleared only on success, so a failed report keeps it for the next pause.
        if (readcount > 0) {
            new AsyncConnection(mActivity, new AsyncCallBack() {
                @Override
                public void onSuccess(ArrayMap<String, Object> ret) {
                    readcount = 0;
                }
            }, "GET").execute("https://api.newsreward.example/api/v2/news/count?v=" + readcount, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating view is attached each time the activity becomes visible and detached in
        // `onStop`.
        floatingView.attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        floatingView.detach(this);
    }

    /**
     * Holds the activity and the envelope dialog for the ad loader. Both overridden outcomes,
     * `onClose` and `onOhter`, claim the envelope through `sendhongbao`.
     */
    static class HongBaoAdCallBack extends AdLoad.LoadAdCallBack {
        final NewsActivity activity;
        final AlertDialog dialog;

        HongBaoAdCallBack(NewsActivity newsActivity, AlertDialog alertDialog) {
            activity = newsActivity;
            dialog = alertDialog;
        }

        @Override
        public void onClose() {
            activity.sendhongbao(dialog);
        }

        @Override
        public void onOhter() {
            activity.sendhongbao(dialog);
        }
    }
}
