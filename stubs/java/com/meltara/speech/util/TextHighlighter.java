/* Stand-in for the voice-read ad SDK's TextHighlighter, missing from the shipped sources. */
package com.meltara.speech.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Colours a key word inside a text; one class for util.TextHighlighter and utils.TextHighlighter. */
public class TextHighlighter {
    public static void highlight(TextView view, String text, String key, String color) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        int start = TextUtils.isEmpty(key) ? -1 : text.indexOf(key);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    /** Makes the view's text bold. */
    public static void apply(TextView view) {
        view.getPaint().setFakeBoldText(true);
    }

    public static void applyStyle(TextView view) {
        apply(view);
    }
}
