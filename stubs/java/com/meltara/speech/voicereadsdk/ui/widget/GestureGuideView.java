/* Stand-in for the voice-read ad SDK's GestureGuideView, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GestureGuideView extends FrameLayout {
    public GestureGuideView(Context context) {
        this(context, null);
    }

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        guideImage = new ImageView(context);
        addView(guideImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean clickGuide;
    public ImageView guideImage;
    private Animation animation;

    public void startGuide(boolean repeat) {
        animation = clickGuide ? new ScaleAnimation(1f, 0.85f, 1f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                : new TranslateAnimation(0, 0, 0, -40);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(repeat ? Animation.INFINITE : 1);
        guideImage.startAnimation(animation);
    }

    public void stopGuide() {
        guideImage.clearAnimation();
    }
}
