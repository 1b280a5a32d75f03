/*
 * Processes the server's answer to an interaction-completion report for the introduce web screen.
 * Once the screen's rewardVerified flag is set, success responses return at once and errors stop
 * showing toasts. A success that reports the advert complete sets that flag, notifies any
 * registered reward listener and tells the screen. Any other answer re-arms the delayed gesture
 * hint and restyles the button. In both of these cases the progress bar and button are then
 * switched to the "continue" refresh action.
 */
package com.meltara.speech.listener;

import android.graphics.Color;
import android.view.View;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

public class IntroduceCheckCallback extends ApiCallback {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceCheckCallback(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        // Errors always hide the gesture hint; the message is shown only while the reward is still
        // unverified.
        super.onError(e);
        SpeechVoiceIntroduceWebViewActivity.setGestureVisible(activity, false);
        if (!activity.rewardVerified) {
            ToastUtils.show(e.message, false);
        }
    }

    @Override
    public void onSuccess(Object o) {
        InteractCheckResult data = (InteractCheckResult) o;
        if (activity.rewardVerified) {
            return;
        }

        // 互动完成人次
        int userTimes = data.getUserTimes();
        activity.userTimes = userTimes;
        // 更新按钮文字
        activity.drawTimesText.setText(String.format("点我抽第%d次", userTimes + 1));
        // 判断是否成功
        if (data.isAdvertIsSuccess()) {

            // The flag is set before the listener call, so any response arriving afterwards
            // returns early at the top of this method.
            activity.rewardVerified = true;

            // 回调用户奖励
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                VoiceAdListener voiceAdListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
                SingleAdDetailResult adDetail = activity.adDetailResult;
                voiceAdListener.onRewardVerify(adDetail.openLogId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
            }

            activity.onInteractSuccess();

        } else {
            // The runnable is kept on the screen and starts the gesture hint 3000 ms after this
            // response.
            activity.gestureRunnable = new GestureAnimationRunnable(activity);
            activity.handler.postDelayed(activity.gestureRunnable, 3000);
            activity.hintView.setVisibility(View.GONE);

            // 设置刷新按钮样式
            activity.actionButton.setBackgroundResource(R.drawable.xlx_voice_web_view_introduce_button);
            activity.actionButton.setTextColor(Color.parseColor("#FFFFFF"));

            // 更新次数
            activity.timesText.setText(String.format("%d/%d", activity.userTimes, data.getNeedTimes()));
        }

        // 更新进度条
        activity.progressBar.setProgress(activity.userTimes);

        activity.actionButton.setText("继续抽奖");
        activity.actionButton.setOnClickListener(new IntroduceRefreshClickListener(activity));
    }
}
