/* Stand-in for the voice-read ad SDK's page SpeechVoiceMultipleRewardLandingActivity, missing from the shipped sources: the
 * experience task page (advert type 3), drawn by BaseMultipleRewardLandingActivity. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.dialog.BaseTipDialog;
import com.meltara.speech.dialog.QuitTipDialog;
import com.meltara.speech.listener.BaseMultipleRewardLandingActivity;
import com.meltara.speech.listener.ExperienceQuitListener;
import com.meltara.speech.listener.MultipleRewardLandingClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

public class SpeechVoiceMultipleRewardLandingActivity extends BaseMultipleRewardLandingActivity {
    public TextView rewardCountView;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_multiple_reward_landing;
    }

    @Override
    public void initViews() {
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        super.initViews();
        downloadButton.setOnClickListener(new MultipleRewardLandingClickListener(this));
        closeImg.setOnClickListener(new ExperienceQuitListener(this));
    }

    @Override
    public void setRewardCount(String rewardCount) {
        rewardCountView.setText(rewardCount);
    }

    /** The task is done: the reward shows and counts up on the page. */
    @Override
    public void showRewardDialog(int finishCode) {
        super.showRewardDialog(finishCode);
        showRewardDialog(rewardCountView, getCurrentReward());
    }

    @Override
    public int getMaxScrollY() {
        return introduceLayout.getHeight();
    }

    @Override
    public int getOffsetDistance() {
        return getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_30);
    }

    @Override
    public BaseTipDialog createExitDialog() {
        return new QuitTipDialog(this, getCurrentReward().getRewardInfo());
    }

    @Override
    public String getActionText(ExperienceAdvertPageInfo pageInfo) {
        if (downloader.isInstalled()) {
            return "去体验领奖励";
        }
        return downloader.isDownloaded() ? "去安装" : "立即下载";
    }

    public void reportClick() {
        EventTracker.track("landing_download_click");
    }

    public void handleClick() {
        onNextStep();
    }
}
