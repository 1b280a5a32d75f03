/* Stand-in for the JD ad SDK's task that starts the splash's skip countdown. */
package com.jd.ad.sdk.splash;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;

public class SkipViewTask implements Runnable {
    private final JadRectangleSkipView skipView;

    public SkipViewTask(SplashAd2 splashAd, JadRectangleSkipView skipView) {
        this.skipView = skipView;
    }

    @Override
    public void run() {
        skipView.startCountdown();
    }
}
