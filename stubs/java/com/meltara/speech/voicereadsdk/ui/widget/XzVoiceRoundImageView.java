/* Stand-in for the voice-read ad SDK's XzVoiceRoundImageView, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XzVoiceRoundImageView extends ImageView {
    public XzVoiceRoundImageView(Context context) {
        this(context, null);
    }

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int strokeColor;

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
