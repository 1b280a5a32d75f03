/* Stand-in for the JD ad SDK's ad container: a FrameLayout that records its touches for the click URLs. */
package com.jd.ad.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {
    private TouchPositionRecorder recorder;

    public AdContainerView(Context context) {
        super(context);
    }

    public void setTouchPositionListener(TouchPositionRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (recorder != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            recorder.downX = (int) event.getX();
            recorder.downY = (int) event.getY();
        } else if (recorder != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            recorder.upX = (int) event.getX();
            recorder.upY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
