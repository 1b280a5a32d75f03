/*
 * Runnable that reads the player's current position and passes it to the presenter's
 * updateProgress; the presenter runs it through a 100 ms CountTimer.
 */
package com.meltara.speech.video;

public class ProgressTicker implements Runnable {
    public final VideoPagePresenter presenter;

    @Override
    public void run() {
        presenter.updateProgress(presenter.videoPlayer.getCurrentPosition());
    }

    public ProgressTicker(VideoPagePresenter presenter) {
        this.presenter = presenter;
    }
}
