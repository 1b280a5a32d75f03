/*
 * Handles giving up the inflated reward on the enter screen, and does nothing in no-reading mode.
 * Otherwise it logs the click and builds a tip naming the reward given up. It then asks the shared
 * ad requester to load a new voice ad for the same tag with that tip and the screen's audio
 * player.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.widget.VoiceAdRequester;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class RewardEnterGiveUpClickListener extends BaseClickListener {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public RewardEnterGiveUpClickListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        if (activity.noReadingReward) {
            return;
        }
        EventTracker.track("keepexperience_ask_drop_click");

        // 文案
        String tip = activity.advertPageInfo != null ?
                activity.advertPageInfo.getGiveUpQuitTip() : "${rewardName}已被您放弃，正在重新获取语音红包";

        // Every ${rewardName} placeholder is replaced by the reward info, whether the tip came
        // from the page info or the default.
        tip = tip.replace("${rewardName}", activity.inflationReward.getRewardInfo());

        VoiceAdRequester requester = VoiceAdRequester.Holder.INSTANCE;
        SpeechVoiceMultipleRewardInflationEnterActivity activity = this.activity;
        requester.loadVoiceAd(activity, activity.adDetail.getTagId(), tip, this.activity.audioPlayer);
    }
}
