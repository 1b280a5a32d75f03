/* Stand-in for the voice-read ad SDK's page SpeechVoiceIntroduceWebViewActivity, missing from the shipped sources: the
 * interact (lottery) task page, advert type 4. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.listener.BaseVoiceActivity;
import com.meltara.speech.listener.IntroduceChangeUrlClickListener;
import com.meltara.speech.listener.IntroduceKeywordListener;
import com.meltara.speech.navigation.AdNavigationStep;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertInteract;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.web2.WebViewBridge;
import com.meltara.speech.web2.WebViewFactory;

import java.util.Collections;

public class SpeechVoiceIntroduceWebViewActivity extends BaseVoiceActivity {
    public SingleAdDetailResult adDetailResult;
    public AdvertInteract advertInteract;
    public WebViewBridge webView;
    public TextView actionButton;
    public TextView drawTimesText;
    public TextView timesText;
    public ProgressBar progressBar;
    public View hintView;
    public View gestureView;
    public View gestureTarget;
    public AnimationCreator.AnimationDisposable gestureAnimation;
    public Runnable gestureRunnable;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int interactIndex;
    public int userTimes;
    public boolean keywordMatched;
    public boolean rewardVerified;

    public static void setGestureVisible(SpeechVoiceIntroduceWebViewActivity activity, boolean visible) {
        if (!visible) {
            if (activity.gestureRunnable != null) {
                activity.handler.removeCallbacks(activity.gestureRunnable);
                activity.gestureRunnable = null;
            }
            if (activity.gestureAnimation != null) {
                activity.gestureAnimation.dispose();
                activity.gestureAnimation = null;
            }
        }
        activity.gestureView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_introduce_web_view;
    }

    @Override
    public void initData() {
        adDetailResult = adDetail;
        advertInteract = adDetail.advertInteract;
        fetchOverPage();
    }

    @Override
    public void initAdView() {
        actionButton = findViewById(R.id.xlx_voice_tv_action);
        drawTimesText = findViewById(R.id.xlx_voice_tv_draw_times);
        timesText = findViewById(R.id.xlx_voice_tv_times);
        progressBar = findViewById(R.id.xlx_voice_pb_interact);
        hintView = findViewById(R.id.xlx_voice_tv_hint);
        gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        gestureTarget = drawTimesText;
        progressBar.setMax(Math.max(1, advertInteract.getNeedTimes()));
        timesText.setText(String.format("%d/%d", userTimes, advertInteract.getNeedTimes()));
        drawTimesText.setText(String.format("点我抽第%d次", userTimes + 1));
    }

    @Override
    public void initViews() {
        webView = WebViewFactory.create(findViewById(R.id.xlx_voice_web_view), adDetail.tenpayReferer, 0);
        webView.setPageListener(new IntroduceKeywordListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> AdActivityManager.Holder.INSTANCE.finishAll());
    }

    /** The lottery page of the interact task: each draw whose page hits a keyword is counted by the server. */
    @Override
    public void initListeners() {
        actionButton.setText("换个抽奖");
        actionButton.setOnClickListener(new IntroduceChangeUrlClickListener(this));
        if (!advertInteract.getInteracts().isEmpty()) {
            webView.loadUrl(getCurrentUrl());
        }
    }

    public String getCurrentUrl() {
        return advertInteract.getInteracts().get(interactIndex).getUrl();
    }

    public void resetInteract() {
        keywordMatched = false;
    }

    /** The draws are done and the reward verified: on to the landing page. */
    public void onInteractSuccess() {
        setGestureVisible(this, false);
        // the task is the ad's only page: what follows it is the landing page
        getIntent().putExtra("EXTRA_PAGE_COUNT", Math.max(2, getPageCount()));
        voiceTimer.steps = Collections.singletonList(new AdNavigationStep(this, this, adDetail));
        voiceTimer.index = 0;
        voiceTimer.state.clicked = false;
        voiceTimer.next();
    }
}
