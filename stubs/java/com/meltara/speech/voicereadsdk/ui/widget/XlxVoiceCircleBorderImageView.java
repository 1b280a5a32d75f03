/* Stand-in for the voice-read ad SDK's XlxVoiceCircleBorderImageView, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XlxVoiceCircleBorderImageView extends ImageView {
    public XlxVoiceCircleBorderImageView(Context context) {
        this(context, null);
    }

    public XlxVoiceCircleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
