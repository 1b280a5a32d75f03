/*
 * Handles the quit action on the reward enter screen. In no-reading mode it logs, releases the
 * audio player and then calls the activity manager's finishAll. Otherwise it logs and reports the
 * tag. It then shows a close-tips dialog if the close count has reached its maximum, or calls
 * finishAll at once if not.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.widget.VoiceAdRequester;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.dialog.CloseTipsDialog;
import com.meltara.speech.request.TrackApi;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

public class RewardEnterQuitClickListener extends BaseClickListener {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public RewardEnterQuitClickListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {

        if (activity.noReadingReward) {
            EventTracker.track("experience_ask_quit_click");
            activity.audioPlayer.release(activity);
        } else {
            try {
                EventTracker.track("keepexperience_ask_quit_click");
                TrackApi.trackTag(activity.adDetail.getTagId());
                // 须要有弹窗，终止
                if (activity.adDetail.getCloseTimes() >= activity.adDetail.getCloseMaxTimes()) {

                    CloseTipsDialog dialog = new CloseTipsDialog(activity, activity.inflationReward.getRewardInfo());
                    // Giving up asks the shared requester to load ad detail for the same tag.
                    dialog.onGiveUpClickListener = new BaseClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            VoiceAdRequester requester = VoiceAdRequester.Holder.INSTANCE;
                            SpeechVoiceMultipleRewardInflationEnterActivity activity = RewardEnterQuitClickListener.this.activity;
                            requester.loadAdDetail(activity, activity.adDetail.getTagId());
                        }
                    };
                    String closeTips = activity.adDetail.getCloseTips();
                    dialog.tipsView.setText(closeTips);
                    // Continuing restarts the experience flow for this screen.
                    dialog.onContinueClickListener = new BaseClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            SpeechVoiceMultipleRewardInflationEnterActivity.startExperience(activity);
                        }
                    };

                    // The dialog is shown only while the screen is not finishing, since showing a
                    // window on a finishing activity can fail.
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                    return;
                } else {
                    AdActivityManager.Holder.INSTANCE.finishAll();
                    return;
                }
            } catch (Throwable ignored) {

            }
        }

        // Reached in no-reading mode, or when the try block throws, since both of its branches
        // return. Errors are swallowed, so the screens still close.
        AdActivityManager.Holder.INSTANCE.finishAll();
    }
}
