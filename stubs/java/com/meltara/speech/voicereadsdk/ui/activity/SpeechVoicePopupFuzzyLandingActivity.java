/* Stand-in for the voice-read ad SDK's page SpeechVoicePopupFuzzyLandingActivity, missing from the shipped sources: the
 * blurred pop-up landing page (mode 6). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.listener.DownloadStateListener;
import com.meltara.speech.listener.FuzzyLandingClickListener;
import com.meltara.speech.listener.OverPageCallback2;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.request.OverPageApi;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

public class SpeechVoicePopupFuzzyLandingActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    public View actionButton;
    public DownloadButton downloadButton;
    public DownloadController downloadHelper;
    public AnimationCreator.AnimationDisposable buttonAnimation;
    public DownloadStateListener stateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        adDetail = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("over_page_data");
        LandingViews.bind(this, adDetail, overPageResult);
        ViewGroup frame = findViewById(R.id.xlx_voice_layout_download);
        frame.removeAllViews();
        downloadButton = new DownloadButton(this);
        frame.addView(downloadButton);
        actionButton = downloadButton;
        downloadHelper = DownloadController.create(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        stateListener = new DownloadStateListener(this);
        downloadHelper.addListener(stateListener);
        downloadButton.setOnClickListener(new FuzzyLandingClickListener(this));
        buttonAnimation = AnimationCreator.createGestureAnimation(downloadButton);
        if (overPageResult == null) {
            new OverPageApi().fetchOverPage(adDetail.logId, new OverPageCallback2(this));
        } else {
            bindOverPage();
        }
    }

    public void bindOverPage() {
        ((TextView) findViewById(R.id.xlx_voice_tv_tip)).setText(overPageResult.getAdIntroduce());
        downloadButton.setText(overPageResult.getButtonMsg() != null ? overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onBackPressed() {
        AdActivityManager.Holder.INSTANCE.finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadHelper.removeListener(stateListener);
        if (buttonAnimation != null) {
            buttonAnimation.dispose();
        }
    }

    /** The download button with its progress. */
    public static class DownloadButton extends TextView {
        public DownloadButton(Context context) {
            super(context);
            setId(R.id.xlx_voice_tv_download);
            setText("立即下载");
        }

        public void setProgress(int progress) {
            setText(String.format("下载中 %d%%", progress));
        }

        public void setPause(String text) {
            setText(text);
        }
    }
}
