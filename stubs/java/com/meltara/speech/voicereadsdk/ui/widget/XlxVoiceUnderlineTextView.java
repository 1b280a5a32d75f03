/* Stand-in for the voice-read ad SDK's XlxVoiceUnderlineTextView, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class XlxVoiceUnderlineTextView extends TextView {
    public XlxVoiceUnderlineTextView(Context context) {
        this(context, null);
    }

    public XlxVoiceUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A range of the text, start to end. */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public void setUnderLinePoint(Range range) {
        setSpan(range, new UnderlineSpan());
    }

    public void setStrikeThruPoint(Range range) {
        setSpan(range, new StrikethroughSpan());
    }

    private void setSpan(Range range, Object span) {
        SpannableString text = new SpannableString(getText());
        if (range.start >= 0 && range.end <= text.length() && range.start < range.end) {
            text.setSpan(span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
