/* Stand-in for the JD ad SDK's splash skip listener: the countdown's end finishes the splash, a skip dismisses it. */
package com.jd.ad.sdk.splash;

import android.view.View;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;

public class SkipCountdownListener implements JadRectangleSkipView.SkipListener {
    private final SplashAd2 splashAd;
    private final JadRectangleSkipView skipView;

    public SkipCountdownListener(SplashAd2 splashAd, JadRectangleSkipView skipView) {
        this.splashAd = splashAd;
        this.skipView = skipView;
    }

    @Override
    public void onCountdownEnd(View view) {
        splashAd.handleFinish();
        splashAd.handleDismiss();
    }

    @Override
    public void onClick(View view) {
        skipView.removeCallbacks(JadRectangleSkipView.getCountdownTask(skipView));
        splashAd.handleDismiss();
    }
}
