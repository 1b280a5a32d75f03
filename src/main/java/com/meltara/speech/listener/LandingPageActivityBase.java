/*
 * Base screen for ad landing pages. onCreate reads the ad result and a background file from the
 * intent, then calls initViews and initData in that order. initData tracks the view, sets up the
 * back and buy buttons, and either reports the page view at once or hides the back button until a
 * delay ends and reports then. The system back key is swallowed, so the page is left through the
 * back view or the replay button.
 */
package com.meltara.speech.listener;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.request.TrackApi;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.BuyUrlLauncher;
import com.meltara.speech.util.PageReportHelper;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.StatusBarHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;

public abstract class LandingPageActivityBase extends BaseSpeechActivity {

    /**
     * Pending task that reveals the back button; it is kept so that onDestroy can cancel it.
     */
    public Runnable hideRunnable;
    public View backView;
    public TextView buyButton;
    public TextView replayView;
    public String backgroundFile;
    public SingleAdDetailResult resultData;
    /**
     * Built with the activity, so it posts to the thread that constructs it, which for an activity
     * is the main thread.
     */
    public Handler handler = new Handler();

    private void showBackButton() {
        backView.setVisibility(View.VISIBLE);
        reportPageView();
    }

    /**
     * Reports the page view with log id, open log id and icpm; initData leads here once, either
     * right away or when the delayed back button appears.
     */
    public void reportPageView() {
        PageReportHelper.report(resultData.logId, resultData.openLogId, resultData.icpmOne, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setImmersive(this);
        setContentView(getLayoutId());
        // Both extras are read before initData, which returns early when resultData is null.
        resultData = getIntent().getParcelableExtra("data");
        backgroundFile = getIntent().getStringExtra("EXTRA_BACKGROUND_FILE");
        // initViews must run first because initData uses backView, buyButton and replayView.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the delayed task stops it from changing views or reporting after the page is
        // gone.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Empty override, so the system back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 返回页面使用的 layout id
     */
    public abstract int getLayoutId();

    public void initViews() {
        backView = findViewById(R.id.xlx_voice_back);
        buyButton = findViewById(R.id.xlx_voice_tv_go_tiktok);
        (replayView = findViewById(R.id.xlx_voice_tv_replay)).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("shopping_replay");
                // 重播结果码
                setResult(658);
                finish();
            }
        });
    }

    public void initData() {
        // With no goods info, nothing is tracked, bound or reported, and the back view keeps its
        // layout visibility.
        if (resultData == null || resultData.advertGoods == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "7");
        map.put("landing_type", 0);
        EventTracker.track("landing_page_view", map);

        AdvertGoodsInfo goodsInfo = resultData.advertGoods;
        buyButton.setText(goodsInfo.getBuyButton());

        // The delay is in seconds: 5 hides the back view and shows it after 5000 ms, reporting at
        // that point; 0 or less reports at once.
        int pageCloseShowTime = resultData.advertGoods.getPageCloseShowTime();
        if (pageCloseShowTime > 0) {
            hideRunnable = () -> showBackButton();
            backView.setVisibility(View.GONE);
            handler.postDelayed(hideRunnable, pageCloseShowTime * 1000);
        } else {
            reportPageView();
        }

        backView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("landing_back_click");
                // Asks the shared AdActivityManager to finish all the activities it holds.
                AdActivityManager.InstanceHolder.INSTANCE.finishAll();
            }
        });

        buyButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("shopping_click");
                // The click is uploaded with from-page "3" before the buy URL is launched with its
                // type, package names and uninstall tips.
                BaseAppInfo baseAppInfo = new BaseAppInfo();
                baseAppInfo.setAdId(resultData.adId);
                baseAppInfo.setLogId(resultData.logId);
                baseAppInfo.setTagId(resultData.tagId);
                baseAppInfo.setFromPage("3");
                TrackApi.uploadAppInfo(baseAppInfo);
                BuyUrlLauncher.launch(LandingPageActivityBase.this,
                        resultData.logId,
                        resultData.advertGoods.getBuyUrlType(),
                        resultData.advertGoods.getBuyUrl(),
                        resultData.advertGoods.getPackageNames(),
                        resultData.advertGoods.getUnInstallTips());
            }
        });

        // Any error from click tracking is swallowed so that page setup still completes.
        try {
            TrackApi.trackClick(resultData.logId, resultData.tagId);
        } catch (Throwable e) { }
    }
}
