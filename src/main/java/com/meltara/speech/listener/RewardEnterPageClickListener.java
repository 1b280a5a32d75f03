/*
 * Handles a click on the enter screen's page, branching on no-reading mode.
 */
package com.meltara.speech.listener;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class RewardEnterPageClickListener extends BaseClickListener {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public RewardEnterPageClickListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {

        // In no-reading mode it logs an event and opens the single reward screen with this
        // screen's extra data, page info and a from-enter flag. It then finishes this screen,
        // removing it from the back stack.
        if (activity.noReadingReward) {
            EventTracker.track("experience_ask_page_click");

            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
            intent.putExtra("data", activity.extraData);
            intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
            intent.putExtra("EXTRA_FROM_ENTER", true);
            activity.startActivity(intent);
            activity.finish();
        } else {

            // Otherwise it logs a separate event and starts the experience flow through the enter
            // screen's static helper.
            EventTracker.track("keepexperience_ask_page_click");

            SpeechVoiceMultipleRewardInflationEnterActivity.startExperience(activity);
        }
    }
}
