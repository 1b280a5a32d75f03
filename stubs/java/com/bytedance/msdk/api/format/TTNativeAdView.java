/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: the container a native
 * express ad's view is added to (fragment_mine's csjad).
 */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }

    public TTNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
