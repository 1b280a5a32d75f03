package com.lorneria.ddjb.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.WxLoginActivity;
import com.lorneria.ddjb.view.activity.NewsActivity;
import com.lorneria.ddjb.view.activity.XianJinHongBaoActivity;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 首页：资讯频道网页，点开的资讯在 NewsActivity 里阅读赚金币
 */
public class HomeFragment extends BaseFragment {
    protected boolean gonews;
    private WebView webview;
    private String pat = "";

    public HomeFragment() {
        this(false);
    }

    /**
     * @param gonews 从“看资讯”任务进入
     */
    public HomeFragment(boolean gonews) {
        this.gonews = gonews;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onLoad(View view) {
        setStatusBarFullTransparent(true);
        TextView topheight = findViewById(R.id.topheight);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topheight.getLayoutParams();
        lp.height = getStatusBarHeight();
        topheight.setLayoutParams(lp);
        if (gonews) {
            HelperUtils.showToast(mActivity, "点击资讯，阅读领金币");
        }
        loadContent();
    }

    protected void loadContent() {
        webview = findViewById(R.id.webview);
        webview.setVisibility(View.VISIBLE);
        initWebView(webview);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                if (Pattern.compile(pat).matcher(url).find()) {
                    return false;
                }
                if (HelpConfig.islogin) {
                    Intent intent = new Intent(mActivity, NewsActivity.class);
                    intent.putExtra("ref", url);
                    startActivity(intent);
                } else {
                    startActivity(WxLoginActivity.class);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书校验失败时不加载
            }
        });
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                List<ArrayMap<String, Object>> items = (List<ArrayMap<String, Object>>) map.get("list");
                pat = tostring(items.get(0).get("pattern"));
                webview.loadUrl(tostring(items.get(0).get("url")));
            }
        }, "GET").execute("https://api.example/api/v2/news/channels/android?catid=0", null);
    }

    /**
     * 新人现金红包：助力活动还未开始时弹出，领取进入现金红包页
     */
    public void getnewhb() {
        if (!HelpConfig.islogin || HelpConfig.hasdialog || mActivity == null) {
            return;
        }
        new AsyncConnection(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                if (parseint(map.get("status")) != 1 || HelpConfig.hasdialog || mActivity.isFinishing()) {
                    return;
                }
                HelpConfig.hasdialog = true;
                AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
                Window window = dialog.getWindow();
                dialog.show();
                window.setContentView(R.layout.dialog_hongbao);
                dialog.setCancelable(false);
                window.findViewById(R.id.open).setOnClickListener(v -> {
                    dialog.dismiss();
                    HelpConfig.hasdialog = false;
                    startActivity(XianJinHongBaoActivity.class);
                });
                window.findViewById(R.id.channel).setOnClickListener(v -> {
                    dialog.dismiss();
                    HelpConfig.hasdialog = false;
                });
            }
        }, "GET", false).execute("https://backend.example/api/v2/reward/help/index", null);
    }
}
