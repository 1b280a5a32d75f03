/*
 * A Runnable that reads the current playback position from the page's audio strategy and reports
 * it through the page's onProgress.
 */
package com.meltara.speech.navigation;

public class PlayProgressTask implements Runnable {
    public final VoicePlayPage voicePlayPage;

    public PlayProgressTask(VoicePlayPage page) {
        this.voicePlayPage = page;
    }

    @Override
    public void run() {
        long currentPosition = this.voicePlayPage.audioStrategy.getCurrentPosition();
        this.voicePlayPage.onProgress(currentPosition);
    }
}
