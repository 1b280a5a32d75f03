/* Stand-in for the voice-read ad SDK's CountDownCloseImg, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.os.CountDownTimer;
import android.widget.ImageView;

public class CountDownCloseImg extends ImageView {
    public CountDownCloseImg(Context context) {
        this(context, null);
    }

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canClose = true;
    private CountDownTimer timer;

    /** Hidden and not closable for the given seconds, then shown. */
    public void startCountDown(int seconds, boolean hideWhileCounting, boolean showText, String text) {
        if (timer != null) {
            timer.cancel();
        }
        if (seconds <= 0) {
            canClose = true;
            setVisibility(VISIBLE);
            return;
        }
        canClose = false;
        if (hideWhileCounting) {
            setVisibility(INVISIBLE);
        }
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                canClose = true;
                setVisibility(VISIBLE);
            }
        };
        timer.start();
    }
}
