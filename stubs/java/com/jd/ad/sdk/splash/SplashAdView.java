/* Stand-in for the JD ad SDK's splash renderer interface (SplashAd2 implements it) and its listener. */
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.params.AdEvent;
import com.jd.ad.sdk.params.AdSlot;

public interface SplashAdView {
    View getView();

    void setView(View view);

    void setListener(Listener listener);

    AdSlot getAdSlot();

    View createView(Context context);

    void show(Context context, ViewGroup viewGroup);

    void render(Context context);

    void initSkipView();

    interface Listener {
        /** Skipped or over (type 1: the splash's own skip view). */
        void onAdDismissed(View view, int type);

        /** The countdown ran out. */
        void onAdFinished();

        void onAdError(int code, String message);

        void onViewEvent(View view, int type, boolean clicked, AdEvent event, int errorCode);

        void onAdExposed(View view);

        /** Called by SplashAd2 when its image is in its view (handleRenderSuccess, from SplashImageTarget). */
        void onAdRenderSuccess(View view);
    }
}
