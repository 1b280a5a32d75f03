/*
 * Reacts to video player events for the live video activity through its shared pendingRunnable, a
 * delayed HideAndClearRunnable. Buffering schedules a new one after 800 ms, replacing any that is
 * pending. Ready or end cancels it and hides the buffering layout. On end, the activity reloads
 * automatically if enabledFlag is set, the code is neither 2001 nor 2002, no error dialog is
 * showing and retryCount is below 3; otherwise it shows the play-fail dialog.
 */
package com.meltara.speech.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;

public class VideoPlayListener implements IVideoListener {
    public final LiveVideoBaseActivity host;

    public VideoPlayListener(LiveVideoBaseActivity host) {
        this.host = host;
    }

    @Override
    public void playReady() {
        if (host.pendingRunnable != null) {
            host.mainHandler.removeCallbacks(host.pendingRunnable);
            host.pendingRunnable = null;
        }
        host.bufferingLayout.setVisibility(View.GONE);
    }

    @Override
    public void playEnd(int code) {
        host.showOverlay();
        if (host.pendingRunnable != null) {
            host.mainHandler.removeCallbacks(host.pendingRunnable);
            host.pendingRunnable = null;
        }
        host.bufferingLayout.setVisibility(View.GONE);
        if (host.enabledFlag && code != 2002 && code != 2001
                && (host.errorDialog == null || !host.errorDialog.isShowing())
                && host.retryCount < 3) {
            host.scheduleReload();
        } else {
            LiveVideoBaseActivity.showPlayFailDialog(host);
        }
    }

    @Override
    public void onPlayBuffering() {
        if (host.pendingRunnable != null) {
            host.mainHandler.removeCallbacks(host.pendingRunnable);
        }
        // Any earlier task is removed first, so repeated buffering events leave at most one
        // scheduled task, and its 800 ms delay counts from the latest event.
        host.pendingRunnable = new HideAndClearRunnable(host);
        host.mainHandler.postDelayed(host.pendingRunnable, 800);
    }
}
