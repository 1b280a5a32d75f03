/* Stand-in for the voice-read ad SDK's page SpeechVoiceMultipleRewardSingleActivity, missing from the shipped sources: the
 * experience task without the reading reward (reading-no-reward ads). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.dialog.TaskRetainDialog;
import com.meltara.speech.listener.ExperienceQuitClick;
import com.meltara.speech.listener.ExperienceRetainQuitClick;
import com.meltara.speech.listener.KeepExperienceClick;
import com.meltara.speech.voicereadsdk.bean.IAdData;

public class SpeechVoiceMultipleRewardSingleActivity extends SpeechVoiceMultipleRewardLandingActivity {
    public IAdData advertDetail;
    public boolean quitAsked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        advertDetail = getIntent().getParcelableExtra("data");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();
        closeImg.setOnClickListener(new ExperienceQuitClick(this));
    }

    public void continueExperience() {
        onNextStep();
    }

    public void resetQuitState() {
        quitAsked = false;
    }

    /** The tip a re-requested ad shows. */
    public String getLoadParams() {
        return "奖励已被您放弃，正在重新获取语音红包";
    }

    /** Leaving before the task is done is asked about: keep at it, or give the reward up for another ad. */
    @Override
    public void onBackPressed() {
        if (experienceCompleted) {
            super.onBackPressed();
            return;
        }
        quitAsked = true;
        TaskRetainDialog dialog = new TaskRetainDialog(this, getCurrentReward().getRewardInfo(), adData.getTagId());
        dialog.confirmClickView.setOnClickListener(v -> {
            dialog.dismiss();
            new KeepExperienceClick(this).onClick(v);
        });
        dialog.exitView.setOnClickListener(new ExperienceRetainQuitClick(this, dialog));
        dialog.show();
    }
}
