/* Stand-in for the voice-read ad SDK's page SpeechWebLocationActivity, missing from the shipped sources: the
 * ad's web landing page (the SDK's front page in a WebView, with a script bridge and apk downloads). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltara.speech.listener.ApkDownloadListener;
import com.meltara.speech.listener.SpeechWebChromeClient;
import com.meltara.speech.listener.SpeechWebViewClient;
import com.meltara.speech.listener.WebAnimationListener;
import com.meltara.speech.listener.WebInstallCallback;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.ApkChecker;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.util.JsonUtil;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class SpeechWebLocationActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public String rawOverPage;
    public boolean endsAd;
    public LinearLayout contentLayout;
    public View loadingView;
    public TitleBar titleBar;
    public WebView webView;
    public String initialUrl;
    public DownloadController downloadController;
    public boolean needResetTime;
    public boolean webDownloadStarted;
    public boolean guideAnimationEnded;

    /** Opens a web page of the ad; endsAd: the page is the ad's last (closing it ends the ad). */
    public static void start(Activity activity, String url, SingleAdDetailResult adDetail, String rawOverPage, boolean endsAd) {
        Intent intent = new Intent(activity, SpeechWebLocationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", adDetail);
        intent.putExtra("over_page_data", rawOverPage);
        intent.putExtra("ends_ad", endsAd);
        activity.startActivity(intent);
    }

    public static void sendJsEvent(SpeechWebLocationActivity activity, String event, WebDownloadInfoBean info) {
        activity.evaluateJs(event, JsonUtil.gson.toJson(info));
    }

    public static void setGuideAnimationEnded(SpeechWebLocationActivity activity, boolean ended) {
        activity.guideAnimationEnded = ended;
    }

    public static void setWebDownloadStarted(SpeechWebLocationActivity activity, boolean started) {
        activity.webDownloadStarted = started;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web_location);
        adDetail = getIntent().getParcelableExtra("data");
        rawOverPage = getIntent().getStringExtra("over_page_data");
        endsAd = getIntent().getBooleanExtra("ends_ad", true);
        contentLayout = findViewById(R.id.xlx_voice_layout_content);
        loadingView = findViewById(R.id.xlx_voice_iv_loading);
        webView = findViewById(R.id.xlx_voice_web_view);
        titleBar = new TitleBar(this);
        contentLayout.addView(titleBar, 0);
        titleBar.closeView.setOnClickListener(v -> close());
        downloadController = DownloadController.create(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadController.addListener(new WebInstallCallback(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new SpeechWebViewClient(this));
        webView.setWebChromeClient(new SpeechWebChromeClient(this));
        webView.setDownloadListener(new ApkDownloadListener(this, new ApkChecker()));
        webView.addJavascriptInterface(new JsBridge(), "xlxVoice");
        initialUrl = getIntent().getStringExtra("url") + "/landing?logId=" + adDetail.logId;
        webView.loadUrl(initialUrl);
        Animation enter = AnimationUtils.loadAnimation(this, R.anim.xlx_voice_slide_in_right);
        enter.setAnimationListener(new WebAnimationListener(this));
        contentLayout.startAnimation(enter);
    }

    public void evaluateJs(String function, String argument) {
        webView.evaluateJavascript("javascript:window." + function + "&&window." + function + "(" + (argument == null ? "" : argument) + ")", null);
    }

    public void onGuideAnimationEnd() {
        needResetTime = true;
    }

    /** Back through the page's history, then away: the last page ends the ad. */
    public void close() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (endsAd) {
            AdActivityManager.Holder.INSTANCE.finishAll();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    /** What the landing page's script may ask. */
    public class JsBridge {
        @JavascriptInterface
        public void close() {
            runOnUiThread(() -> AdActivityManager.Holder.INSTANCE.finishAll());
        }

        @JavascriptInterface
        public String getAdDetail() {
            return JsonUtil.gson.toJson(adDetail);
        }

        @JavascriptInterface
        public String getOverPage() {
            return rawOverPage;
        }
    }

    /** The page's title and its close button. */
    public static class TitleBar extends LinearLayout {
        public final TextView titleView;
        public final ImageView closeView;

        public TitleBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            closeView = new ImageView(context);
            closeView.setId(R.id.xlx_voice_iv_close);
            closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            addView(closeView);
            titleView = new TextView(context);
            addView(titleView);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }
}
