/*
 * Handles the server's answer to a live-watch check. On a pass, it reports reward verification to
 * the app's listener, hides the guide, opens the success dialog activity with the same ad detail
 * and closes this page with a fade. On a fail, it fills the remaining seconds into the tips
 * template and shakes the tip text.
 */
package com.meltara.speech.listener;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

public class LiveCheckCallback extends ApiCallback {

    public final SpeechVoiceLiveAdActivity activity;

    public LiveCheckCallback(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast requires this callback to be attached to a request whose result is a
        // LiveCheckResult.
        LiveCheckResult result = (LiveCheckResult) obj;
        if (result.isResult()) {
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                VoiceAdListener voiceAdListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
                SingleAdDetailResult adDetail = activity.adDetail;
                // openLogId is turned into a string by concatenation. The 1 and the
                // multiple-reward flag are passed as they are.
                voiceAdListener.onRewardVerify("" + adDetail.openLogId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
            }
            activity.guideView.clearAnimation();
            activity.guideView.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(activity, LiveAdSuccessDialog.class);
            intent.putExtra("data", activity.adDetail);
            activity.startActivity(intent);
            activity.finish();
            // Called right after startActivity and finish, so the fade replaces the default
            // transition.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            int duration = result.getNeedSecond();
            // Example: with a template of "wait ${duration}s" and needSecond 30, the tip reads
            // "wait 30s".
            String tips = activity.tipsTemplate.replace("${duration}", String.valueOf(duration));
            activity.tipsView.setText(tips);
            // 抖动提示文字
            ValueAnimator anim = ObjectAnimator.ofFloat(activity.tipsView, "translationX", 0f, 10f);
            // CycleInterpolator(2) makes the offset swing between -10 and +10 pixels twice in each
            // 1000 ms run. The repeat count of 1 runs it again, for 2 s in total, ending at 0.
            anim.setInterpolator(new CycleInterpolator(2f));
            anim.setRepeatCount(1);
            anim.setDuration(1000);
            anim.start();
        }
    }

}
