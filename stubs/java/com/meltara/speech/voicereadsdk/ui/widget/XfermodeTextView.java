/* Stand-in for the voice-read ad SDK's XfermodeTextView, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class XfermodeTextView extends TextView {
    public XfermodeTextView(Context context) {
        this(context, null);
    }

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int eachTextTime = 80;
    private Runnable step;

    public void setEachTextTime(int eachTextTime) {
        if (eachTextTime > 0) {
            this.eachTextTime = eachTextTime;
        }
    }

    /** Colours the text a character after another, each for eachTextTime ms, then runs end. */
    public void startTextAnim(Runnable end) {
        CharSequence text = getText();
        int length = text.length();
        if (step != null) {
            handler.removeCallbacks(step);
        }
        step = new Runnable() {
            int shown;

            @Override
            public void run() {
                SpannableString span = new SpannableString(text);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE034")), 0, Math.min(shown, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(span);
                if (shown++ < length) {
                    handler.postDelayed(this, eachTextTime);
                } else {
                    step = null;
                    end.run();
                }
            }
        };
        step.run();
    }

    public void startTextAnimation(Runnable end) {
        startTextAnim(end);
    }
}
