/*
 * Stand-in for the JD ad SDK's skip countdown: once a second it shows "跳过 N" and counts down (while the window has
 * the focus); at 0 the listener hears the end.
 */
package com.jd.ad.sdk.splash;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;

public class SkipCountdownRunnable implements Runnable {
    private final JadRectangleSkipView skipView;

    public SkipCountdownRunnable(JadRectangleSkipView skipView) {
        this.skipView = skipView;
    }

    @Override
    public void run() {
        if (JadRectangleSkipView.getCountdown(skipView) <= 0) {
            JadRectangleSkipView.SkipListener listener = JadRectangleSkipView.getListener(skipView);
            if (listener != null) {
                listener.onCountdownEnd(skipView);
            }
            return;
        }
        if (JadRectangleSkipView.isViewFocused(skipView)) {
            skipView.setText("跳过 " + JadRectangleSkipView.decrementCountdown(skipView));
        }
        skipView.postDelayed(this, 1000);
    }
}
