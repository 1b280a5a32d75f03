/*
 * Handles a successful live check response. When the result passes, it notifies the app's voice ad
 * listener, if one is set, that the reward is verified. If the server asks for a popup, it also
 * shows a reward toast dialog. When the result is false, nothing happens.
 */
package com.meltara.speech.listener;

import com.meltara.speech.dialog.RewardToastCountDownTimer;
import com.meltara.speech.dialog.RewardToastDialog;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

public class LiveCheckCallback2 extends ApiCallback<LiveCheckResult> {

    public final LiveVideoBaseActivity owner;

    @Override
    public void onSuccess(LiveCheckResult result) {
        if (result.isResult()) {
            if (SpeechVoiceManager.getVoiceManager().getVoiceAdListener() != null) {
                // The same log id, icpm, 1 and multiple-reward flag are used again to build the
                // dialog's reward text, so the two agree.
                SpeechVoiceManager.getVoiceManager()
                        .getVoiceAdListener()
                        .onRewardVerify(owner.adDetail.logId, owner.adDetail.icpmOne, 1, owner.adDetail.isMultipleReward());
            }

            // 满足弹窗才有弹窗
            if (result.getShowPopup() == 1) {
                RewardToastDialog dialog = new RewardToastDialog(owner);
                dialog.rewardTextView.setText(RewardConverter.getReward(owner.adDetail.rewardMap, owner.adDetail.icpmOne, 1, owner.adDetail.isMultipleReward()).getRewardInfo());
                // The timer runs 3000 ms in 1000 ms ticks; it is created before the dialog is
                // shown and started after.
                dialog.countDownTimer = new RewardToastCountDownTimer(dialog, 3000L, 1000L);
                dialog.show();
                dialog.countDownTimer.start();
            }
        }
    }

    public LiveCheckCallback2(LiveVideoBaseActivity owner) {
        this.owner = owner;
    }
}
