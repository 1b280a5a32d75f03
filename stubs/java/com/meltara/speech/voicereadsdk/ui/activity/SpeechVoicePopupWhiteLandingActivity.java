/* Stand-in for the voice-read ad SDK's page SpeechVoicePopupWhiteLandingActivity, missing from the shipped sources: the
 * white pop-up landing page (mode 6, page show model 2). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.listener.OverPageCallback;
import com.meltara.speech.listener.WhiteLandingClickListener;
import com.meltara.speech.listener.WhiteLandingStateListener;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.request.OverPageApi;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class SpeechVoicePopupWhiteLandingActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public PageConfig pageConfig;
    public int pageMode;
    public OverPageResult overPageResult;
    public View downloadMaskView;
    public TextView downloadTextView;
    public DownloadController downloadController;
    public WhiteLandingStateListener stateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        adDetail = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("over_page_data");
        pageConfig = getIntent().getParcelableExtra("EXTRA_PAGE_CONFIG");
        pageMode = overPageResult == null ? 0 : overPageResult.getPageShowModel();
        LandingViews.bind(this, adDetail, overPageResult);
        downloadMaskView = findViewById(R.id.xlx_voice_layout_download);
        downloadTextView = findViewById(R.id.xlx_voice_tv_download);
        downloadTextView.setOnClickListener(new WhiteLandingClickListener(this));
        downloadController = DownloadController.create(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        stateListener = new WhiteLandingStateListener(this);
        downloadController.addListener(stateListener);
        if (overPageResult == null) {
            new OverPageApi().fetchOverPage(adDetail.logId, new OverPageCallback(this));
        } else {
            bindOverPage();
        }
    }

    public void bindOverPage() {
        ((TextView) findViewById(R.id.xlx_voice_tv_tip)).setText(overPageResult.getAdIntroduce());
        downloadTextView.setText(overPageResult.getButtonMsg() != null ? overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onBackPressed() {
        AdActivityManager.Holder.INSTANCE.finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadController.removeListener(stateListener);
    }
}
