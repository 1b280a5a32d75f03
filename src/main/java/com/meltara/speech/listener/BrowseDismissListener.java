/*
 * When a dialog closes, resumes the browse activity's countdown and first timer, but only those
 * that BrowseQuitClick recorded as paused. Each flag is cleared after resuming, so a later
 * dismissal does not resume the same timer again.
 */
package com.meltara.speech.listener;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseDismissListener implements DialogInterface.OnDismissListener {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseDismissListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.countdownPaused) {
            activity.startCountdown();
            SpeechVoiceBrowseWebViewActivity.setCountdownPaused(activity, false);
        }

        if (activity.firstTimerPaused) {
            activity.resumeFirstTimer();
            SpeechVoiceBrowseWebViewActivity.setFirstTimerPaused(activity, false);
        }
    }
}
