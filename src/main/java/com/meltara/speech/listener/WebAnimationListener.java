/*
 * Drives the guide animation on the web location page. The content layout becomes visible when the
 * animation starts. When it ends, a close-voice event is posted on the Senduobus bus, the activity
 * is flagged and told that the guide finished, and the page's resetTime function is called.
 */
package com.meltara.speech.listener;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebAnimationListener implements Animation.AnimationListener {
    public final SpeechWebLocationActivity activity;

    public WebAnimationListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 停止播放
        Senduobus.getDefault().post(EventBusEntity.createCloseVoice());
        SpeechWebLocationActivity.setGuideAnimationEnded(activity, true);
        activity.onGuideAnimationEnd();
        // SpeechWebViewClient makes the same call after a page load when needResetTime is set.
        activity.evaluateJs("resetTime", null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
