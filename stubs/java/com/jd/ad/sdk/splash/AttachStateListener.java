/* Stand-in for the JD ad SDK's splash exposure: on screen once = seen (tracking, listener) and the countdown starts; off screen stops it. */
package com.jd.ad.sdk.splash;

import android.view.View;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;
import com.jd.ad.sdk.report.AdTracker;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    private final SplashAd2 splashAd;
    private final View splashView;
    private final JadRectangleSkipView skipView;
    private boolean exposed;

    public AttachStateListener(SplashAd2 splashAd, View splashView, JadRectangleSkipView skipView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.skipView = skipView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (exposed) {
            return;
        }
        exposed = true;
        AdTracker.exposure(splashAd);
        splashAd.handleExpose(splashView);
        splashAd.initSkipView();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        skipView.removeCallbacks(JadRectangleSkipView.getCountdownTask(skipView));
    }
}
