/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: what a native express ad
 * reports once rendered.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String msg, int code);

    void onAdShow();

    void onAdClick();
}
