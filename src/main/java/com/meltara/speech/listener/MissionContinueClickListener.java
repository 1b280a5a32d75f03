/*
 * Quit click on the mission-continue page. It tracks the click and reports the mission tag. If the
 * close count has reached its maximum, it shows a CloseTipsDialog that offers to load the next ad
 * for the same tag or to close the page. Otherwise, and on any Throwable, it finishes every ad
 * activity.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.dialog.CloseTipsDialog;
import com.meltara.speech.request.TrackApi;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.widget.VoiceAdRequester;

public class MissionContinueClickListener extends SafeClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionContinueClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        try {
            EventTracker.track("keepexperience_ask_quit_click");
            TrackApi.trackTag(activity.missionInfo.getTagId());
            // Traces: closeTimes 3 with a maximum of 3 shows the dialog, while closeTimes 2
            // finishes all at once.
            if (activity.missionInfo.getCloseTimes() >= activity.missionInfo.getCloseMaxTimes()) {
                CloseTipsDialog dialog = new CloseTipsDialog(activity, activity.rewardResult.getRewardInfo());
                // Both click listeners are assigned before show, so they are in place when the
                // dialog's buttons are tapped.
                dialog.nextClickListener = new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        VoiceAdRequester.InstanceHolder.INSTANCE.loadAdDetail(activity, activity.missionInfo.getTagId());
                    }
                };
                String closeTips = activity.missionInfo.getCloseTips();
                dialog.tipsView.setText(closeTips);
                dialog.closeClickListener = new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        SpeechVoiceMultipleRewardMissionContinueActivity.closePage(activity);
                    }
                };
                // The dialog is not shown while the activity is finishing.
                if (!activity.isFinishing())
                    dialog.show();
            } else {
                AdActivityManager.InstanceHolder.INSTANCE.finishAll();
            }
        } catch (Throwable e) {
            // Any failure in the steps above, such as missing mission or reward data, still closes
            // the ad pages.
            AdActivityManager.InstanceHolder.INSTANCE.finishAll();
        }
    }
}
