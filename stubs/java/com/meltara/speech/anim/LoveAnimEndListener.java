/* Stand-in for the voice-read ad SDK's LoveAnimEndListener, missing from the shipped sources. */
package com.meltara.speech.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

public class LoveAnimEndListener extends AnimatorListenerAdapter {
    public final XlxVoiceLoveLayout layout;
    public final ImageView view;

    public LoveAnimEndListener(XlxVoiceLoveLayout layout, ImageView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.removeView(view);
    }
}
