/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: one native express ad. Its
 * view is a plain TextView saying 广告; render() reports it rendered at the slot's size, and it reports onAdShow the
 * first time it is attached to a window and onAdClick when tapped. It has no dislike control. Callbacks come on the
 * main thread.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

public class GMNativeAd {
    private final String adUnitId;
    private final int width;
    private final int height;
    private final TextView view;
    private GMNativeExpressAdListener listener;
    private boolean shown;

    GMNativeAd(Context context, String adUnitId, int width, int height) {
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
        view = new TextView(context);
        view.setText("广告");
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public View getExpressView() {
        return view;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(width, height);
            }
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public String getAdNetworkPlatformName() {
        return "gromore";
    }
}
