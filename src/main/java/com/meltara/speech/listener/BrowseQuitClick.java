/*
 * Handles the quit button on the browse task page. While the task is unfinished (taskState 0) and
 * the page has loaded, it shows a retain dialog stating the seconds left, pauses the activity's
 * timers, and attaches BrowseDismissListener to resume them on close. In every other case it
 * finishes all activities on the ad stack.
 */
package com.meltara.speech.listener;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.dialog.TaskRetainDialog2;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BrowseQuitClick extends SafeClickListener {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseQuitClick(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        EventTracker.track("browse_quit_click");
        if (activity.taskState == 0 && activity.pageLoaded) {
            TaskRetainDialog2 retainDialog = new TaskRetainDialog2(activity);
            retainDialog.taskType = 1;

            // remainTime is in milliseconds and is rounded up to whole seconds, so 4200 ms shows
            // as 5 and 4000 ms as 4. With rounding down, 800 ms would show as 0 while time is
            // still left.
            String time = String.valueOf(BigDecimal.valueOf(activity.remainTime)
                    .divide(BigDecimal.valueOf(1000), 0, RoundingMode.CEILING)
                    .intValue());
            retainDialog.confirmView.setText(String.format("继续浏览%s秒", time));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("只需再浏览 ");
            SpannableString content = new SpannableString(time);
            // Both spans cover only the number string, so the seconds value alone is colored and
            // enlarged inside the sentence.
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#FF295B")), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(content);
            builder.append(" 秒，就可以获得奖励啦～");
            retainDialog.contentView.setText(builder);
            // The listener reads countdownPaused and firstTimerPaused, which are set below from
            // the pause calls' return values, so only timers that were actually paused are
            // resumed.
            retainDialog.setOnDismissListener(new BrowseDismissListener(activity));
            retainDialog.show();

            activity.countdownPaused = activity.pauseCountdown();
            activity.firstTimerPaused = activity.pauseFirstTimer();
        } else {
            AdActivityManager.Holder.ActivityStack.finishAll();
        }
    }
}
