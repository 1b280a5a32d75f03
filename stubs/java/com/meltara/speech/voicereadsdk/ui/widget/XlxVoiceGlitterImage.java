/* Stand-in for the voice-read ad SDK's XlxVoiceGlitterImage, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.animation.ValueAnimator;
import android.widget.ImageView;

public class XlxVoiceGlitterImage extends ImageView {
    public XlxVoiceGlitterImage(Context context) {
        this(context, null);
    }

    public XlxVoiceGlitterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValueAnimator glitterAnimator;
}
