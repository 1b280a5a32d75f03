/* Stand-in for the voice-read ad SDK's page SpeechVoiceBrowseWebViewActivity, missing from the shipped sources: the
 * browse task page (advert type 6): the user browses the ad's page for its seconds. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.listener.BaseVoiceActivity;
import com.meltara.speech.listener.BrowseQuitClick;
import com.meltara.speech.listener.BrowseReadyCallback;
import com.meltara.speech.listener.BrowseWebClient;
import com.meltara.speech.navigation.AdNavigationStep;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.web2.WebViewBridge;
import com.meltara.speech.web2.WebViewFactory;

import java.util.Collections;

public class SpeechVoiceBrowseWebViewActivity extends BaseVoiceActivity {
    public WebViewBridge webView;
    public View errorView;
    public TextView countDownView;
    public PageHelper pageHelper = new PageHelper();
    public boolean pageLoaded;
    public boolean countdownPaused;
    public boolean firstTimerPaused;
    // 0 browsing, 1 the time is up and the server is asked, 2 rewarded
    public int taskState;
    public long remainTime;
    public CountDownTimer countdown;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable firstTimer;

    public static void setCountdownPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.countdownPaused = paused;
    }

    public static void setFirstTimerPaused(SpeechVoiceBrowseWebViewActivity activity, boolean paused) {
        activity.firstTimerPaused = paused;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_browse_web_view;
    }

    @Override
    public void initData() {
        if (pageConfig == null) {
            pageConfig = new PageConfig();
        }
        remainTime = Math.max(1, adDetail.browseSeconds) * 1000L;
        fetchOverPage();
    }

    @Override
    public void initAdView() {
        errorView = findViewById(R.id.xlx_voice_tv_error);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        countDownView.setText(String.format("浏览%d秒可领取奖励", remainTime / 1000));
    }

    @Override
    public void initViews() {
        webView = WebViewFactory.create(findViewById(R.id.xlx_voice_web_view), adDetail.tenpayReferer, 0);
        webView.setPageListener(new BrowseWebClient(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new BrowseQuitClick(this));
    }

    /** Browses the ad page for its seconds; the countdown starts once the page has loaded. */
    @Override
    public void initListeners() {
        webView.loadUrl(adDetail.browseUrl);
        // a page that never reports loaded still starts the countdown after a while
        firstTimer = () -> {
            firstTimer = null;
            if (!pageLoaded) {
                pageLoaded = true;
                startCountdown();
            }
        };
        handler.postDelayed(firstTimer, 5000);
    }

    public void resumeFirstTimer() {
        if (firstTimer != null) {
            handler.postDelayed(firstTimer, 5000);
        }
    }

    public boolean pauseFirstTimer() {
        if (firstTimer == null) {
            return false;
        }
        handler.removeCallbacks(firstTimer);
        return true;
    }

    public void startCountdown() {
        if (taskState != 0 || countdown != null) {
            return;
        }
        countdown = new CountDownTimer(remainTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainTime = millisUntilFinished;
                countDownView.setText(String.format("再浏览%d秒可领取奖励", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                remainTime = 0;
                countdown = null;
                onBrowseFinished();
            }
        };
        countdown.start();
    }

    public boolean pauseCountdown() {
        if (countdown == null) {
            return false;
        }
        countdown.cancel();
        countdown = null;
        return true;
    }

    public void showSlideGuide(boolean show) {
        ToastUtils.show("上下滑动浏览页面");
        startCountdown();
    }

    /** The time is up: the server checks the browsing, the app verifies the reward, then on. */
    public void onBrowseFinished() {
        taskState = 1;
        ApiClient.Holder.INSTANCE.apiService.browseSuccessCheck(RequestParams.buildParams(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new ApiCallback<BrowseCheckResult>() {
                    @Override
                    public void onSuccess(BrowseCheckResult data) {
                        taskState = 2;
                        countDownView.setText("已获得奖励");
                        VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
                        if (listener != null) {
                            listener.onRewardVerify(adDetail.logId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
                        }
                        // the task is the ad's only page: what follows it is the landing page
                        getIntent().putExtra("EXTRA_PAGE_COUNT", Math.max(2, getPageCount()));
                        voiceTimer.steps = Collections.singletonList(new AdNavigationStep(SpeechVoiceBrowseWebViewActivity.this, SpeechVoiceBrowseWebViewActivity.this, adDetail));
                        voiceTimer.next();
                    }

                    @Override
                    public void onError(ApiException e) {
                        taskState = 0;
                        ToastUtils.show(e.message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pauseCountdown();
        pauseFirstTimer();
    }

    /** Tells the page's ready callback once its page has loaded. */
    public static class PageHelper {
        public BrowseReadyCallback readyCallback;

        public void setReadyCallback(BrowseReadyCallback callback) {
            readyCallback = callback;
            callback.run();
        }
    }
}
