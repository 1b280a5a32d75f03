/* Stand-in for the JD ad SDK's splash click: tracking, landing page, a click event for the listener. */
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.params.AdEvent;
import com.jd.ad.sdk.report.AdTracker;

public class SplashClickListener implements View.OnClickListener {
    private final SplashAd2 splashAd;
    private final Context context;

    public SplashClickListener(SplashAd2 splashAd, View skipButton, Context context) {
        this.splashAd = splashAd;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AdTracker.click(context, splashAd);
        splashAd.notifyViewEvent(v, true, new AdEvent(AdEvent.CLICK), 0);
    }
}
