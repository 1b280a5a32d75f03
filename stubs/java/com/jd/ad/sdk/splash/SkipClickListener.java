/* Stand-in for the JD ad SDK's skip button click: handed to the skip view's listener. */
package com.jd.ad.sdk.splash;

import android.view.View;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;

public class SkipClickListener implements View.OnClickListener {
    private final JadRectangleSkipView skipView;

    public SkipClickListener(JadRectangleSkipView skipView) {
        this.skipView = skipView;
    }

    @Override
    public void onClick(View v) {
        JadRectangleSkipView.SkipListener listener = JadRectangleSkipView.getListener(skipView);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
