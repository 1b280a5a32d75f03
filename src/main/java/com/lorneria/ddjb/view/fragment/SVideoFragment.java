/*
 * Shows a server-chosen video channel page in a WebView, beside a reward ("fudai") button whose
 * state comes from a second request. geturl fetches the start address and a regex;
 * shouldOverrideUrlLoading keeps pattern-matching links inside this WebView, sends other web links
 * to SVideoActivity (or the login screen), and hands other schemes to external apps. getfudai
 * picks the button's label and click action; showfudai plays a Lottie animation, then sendfudai
 * claims the reward and shows the result, whose close re-runs onResume. Static HelpConfig.islogin
 * gates the requests, and HelpConfig.hasdialog lets only one reward dialog open at a time.
 */
package com.lorneria.ddjb.view.fragment;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.DownloadTask;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.MainActivity;
import com.lorneria.ddjb.view.WxLoginActivity;
import com.lorneria.ddjb.view.activity.SVideoActivity;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SVideoFragment extends BaseFragment {
    private WebView webview;
    /**
     * Regex from the server's first channel item; links whose rewritten address it finds a match
     * in stay in this WebView.
     */
    private String pat = "";
    /**
     * Set once a channel fetch starts while logged in, so onResume refetches after a login but not
     * on every resume.
     */
    private boolean haslogingeturl = false;

    @Override
    public void onLoad(View mView) {
        setStatusBarFullTransparent(true);

        // Spacer view sized to the status bar height, since the bar was made fully transparent
        // above.
        TextView topheight = (TextView) findViewById(R.id.topheight);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topheight.getLayoutParams();
        lp.height = getStatusBarHeight();

        topheight.setLayoutParams(lp);

        findViewById(R.id.xsp).setOnClickListener((vv) -> {
            MainActivity.setvideotype(1);
        });

        webview = (WebView) findViewById(R.id.webview);
        webview.setVisibility(View.VISIBLE);
        initWebView(webview);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                final String urls = url.startsWith("http") ? url + (url.contains("?") ? "&" : "?") + "preferscolortheme=light" : url;
                if (urls.startsWith("http") || urls.startsWith("https") || urls.startsWith("ftp")) {
                    Pattern p = Pattern.compile(pat);
                    Matcher m = p.matcher(urls);

                    if (m.find()) {
                        // Below API 26 the rewritten address is loaded explicitly and the original
                        // navigation is consumed; from 26 on the decision is left to the default
                        // WebViewClient.
                        if (Build.VERSION.SDK_INT < 26) {
                            mActivity.runOnUiThread(() -> {
                                webview.loadUrl(urls);
                            });
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, urls);
                        }
                    } else {
                        // Links outside the pattern never navigate here: a logged-in user gets
                        // them in SVideoActivity under the "ref" extra, others go to login, and
                        // true stops the WebView itself.
                        if (HelpConfig.islogin) {
                            Intent intent = new Intent(mActivity, SVideoActivity.class);
                            intent.putExtra("ref", urls);
                            startActivity(intent);
                        } else {
                            startActivity(WxLoginActivity.class);
                        }

                        return true;
                    }

                } else {
                    try {
                        // 非网页协议交给能处理它的应用打开
                        Uri uri = Uri.parse(urls);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The app must still be attached and some activity must resolve the
                        // intent, or startActivity is skipped.
                        if (isAdded() && mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true even when nothing could open the link keeps the WebView from
                    // trying to load the scheme itself.
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书校验失败时不加载
            }
        });

        // Each download goes to DownloadTask, with the current time in milliseconds as its second
        // argument.
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLeng) -> {
            new DownloadTask(
                    mActivity,
                    String.valueOf(System.currentTimeMillis()),
                    url,
                    null,
                    false);
        });

        // Initial channel load; onResume may repeat it after login.
        geturl();

    }

    private void geturl() {
        // The flag is set before the request, so a login later in this fragment's life triggers
        // exactly one more fetch from onResume.
        if (HelpConfig.islogin) {
            haslogingeturl = true;
        }

        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                // Only the first item of "list" is used: its pattern replaces pat and its url is
                // loaded with the theme parameter joined by "&".
                List<ArrayMap<String, Object>> items = (List<ArrayMap<String, Object>>) map.get("list");
                pat = tostring(items.get(0).get("pattern"));
                webview.loadUrl(tostring(items.get(0).get("url")) + "&preferscolortheme=light");
            }
        }, "GET").execute("https://api.example/api/v2/video/channels/android?catid=0", null);
    }

    private void getfudai() {
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                // Three states: status 0 means claimed for today, a positive interval shows a
                // countdown, otherwise the bag can be opened.
                if (parseint(map.get("status")) == 0) {
                    setText(R.id.fudai_state, "明天再领");
                    findViewById(R.id.fudai).setOnClickListener((vv) -> {
                        HelperUtils.showToast(mActivity, "明天再领");
                    });
                } else {
                    if (parseint(map.get("interval")) > 0) {
                        // interval is multiplied by 1000 before formatting, so 90 becomes 90000.
                        setText(R.id.fudai_state, "看资讯 " + HelperUtils.stringForTime(parseint(map.get("interval")) * 1000));
                        findViewById(R.id.fudai).setOnClickListener((vv) -> {
                            showfudaitime(HelperUtils.stringForTime(parseint(map.get("interval")) * 1000));
                        });
                    } else {
                        findViewById(R.id.fudai).setOnClickListener((vv) -> {
                            showfudai();
                        });
                        setText(R.id.fudai_state, "点击开启福袋");
                    }
                }

            }
        }, "GET").execute("https://api.example/api/v2/reward/pocket", null);
    }

    private void showfudaitime(String time) {
        try {
            // Shared flag checked first, so a second tap while any reward dialog is up does
            // nothing.
            if (HelpConfig.hasdialog) {
                return;
            }
            HelpConfig.hasdialog = true;
            AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
            Window window = dialog.getWindow();
            dialog.show();
            // The custom layout is applied to the dialog's window after show(), and both buttons
            // below dismiss it and clear the shared flag.
            window.setContentView(R.layout.dialog_fudai_tip);
            dialog.setCancelable(false);

            setText(window, R.id.time, time);

            window.findViewById(R.id.ok).setOnClickListener((vv) -> {
                dialog.dismiss();
                HelpConfig.hasdialog = false;
            });

            window.findViewById(R.id.channel).setOnClickListener((vv) -> {
                dialog.dismiss();
                HelpConfig.hasdialog = false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showfudai() {
        try {
            if (HelpConfig.hasdialog) {
                return;
            }
            // The flag stays set through the animation; it is cleared here only through
            // sendfudai's fail or error paths.
            HelpConfig.hasdialog = true;
            AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.dialog_fudai);
            dialog.setCancelable(false);

            LottieAnimationView lottie = (LottieAnimationView) window.findViewById(R.id.lottie);
            lottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Claiming the reward waits for the animation to finish, then the animation
                    // dialog closes.
                    sendfudai();
                    dialog.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendfudai() {
        // Hits the same pocket endpoint as getfudai, using the AsyncConnection constructor without
        // the "GET" method argument.
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                DeiFenUtils.getInstance().show(mActivity, 0, parseint(map.get("coin")), 0.0F, parseint(map.get("coupon")), "", "开启福袋", new DeiFenUtils.DeiFenCall() {
                    @Override
                    public void onClose() {
                        // Closing the result re-runs onResume so the button's label and action are
                        // refetched.
                        onResume();
                    }
                });

            }

            @Override
            public void onFail(ArrayMap<String, Object> map, Context ctx) {
                super.onFail(map, ctx);
                // Clearing the flag lets the user open a reward dialog again after a failed claim.
                HelpConfig.hasdialog = false;
            }

            @Override
            public void onError() {
                HelpConfig.hasdialog = false;
            }
        }).execute("https://api.example/api/v2/reward/pocket", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches a login that happened after the first channel fetch.
        if (HelpConfig.islogin && !haslogingeturl) {
            geturl();
        }

        // With no user data the button becomes a login prompt; if islogin is also set, getfudai's
        // response replaces this label and listener.
        if (HelpConfig.usermap == null) {
            setText(R.id.fudai_state, "看资讯 开福袋");
            findViewById(R.id.fudai).setOnClickListener((vv) -> {
                startActivity(WxLoginActivity.class);
            });
        }

        if (HelpConfig.islogin) {
            getfudai();
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_svideo;
    }
}
