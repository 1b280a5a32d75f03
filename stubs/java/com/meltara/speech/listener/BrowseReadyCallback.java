/* Stand-in for the voice-read ad SDK's BrowseReadyCallback, missing from the shipped sources. */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

/** The browse task's page finished loading: its countdown may run. */
public class BrowseReadyCallback implements Runnable {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseReadyCallback(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorView.setVisibility(View.GONE);
    }
}
