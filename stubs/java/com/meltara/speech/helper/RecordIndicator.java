/* Stand-in for the voice-read ad SDK's RecordIndicator, missing from the shipped sources. */
package com.meltara.speech.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The hint under the record button that points at it until the reading starts. */
public class RecordIndicator {
    public final IndicatorView indicatorView;

    public RecordIndicator(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    public static class IndicatorView extends ImageView {
        public IndicatorView(Context context) {
            this(context, null);
        }

        public IndicatorView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void stopAnimation() {
            clearAnimation();
        }
    }
}
