/* Stand-in for the voice-read ad SDK's CountDownTextView, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTextView extends TextView {
    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCountDownListener {
        void onFinish();
    }

    private OnCountDownListener listener;
    private CountDownTimer timer;

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /** Counts the seconds down in the text ("5s"), then tells the listener given here, else the one set before. */
    public void startCountDown(int seconds, OnCountDownListener onFinish) {
        if (timer != null) {
            timer.cancel();
        }
        setVisibility(VISIBLE);
        OnCountDownListener end = onFinish != null ? onFinish : listener;
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.format("%ds", Math.round(millisUntilFinished / 1000f)));
            }

            @Override
            public void onFinish() {
                setText("");
                if (end != null) {
                    end.onFinish();
                }
            }
        };
        timer.start();
    }
}
