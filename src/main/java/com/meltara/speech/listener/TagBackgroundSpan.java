/*
 * Line background span that paints a rounded, gradient-filled rectangle behind a tag label in
 * comment lines. It sets the shared paint to the tag text size to measure the label and draws with
 * a gradient shader. It then clears the shader and sets the 12dp size for the rest of the text.
 */
package com.meltara.speech.listener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.LineBackgroundSpan;

import com.meltara.speech.voicereadsdk.R;

public class TagBackgroundSpan implements LineBackgroundSpan {

    public final LiveVideoBaseActivity.CommentAdapter holder;
    // 标签文本
    public final String text;

    public TagBackgroundSpan(LiveVideoBaseActivity.CommentAdapter holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNum) {
        // The paint is shared with the text drawing, so the size and shader changed here must be
        // reset before returning. The last line sets the 12dp dimension rather than restoring
        // whatever size was there before.
        paint.setTextSize(holder.activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10));

        // 算出字符串占用字符长度
        float textWidth = paint.measureText(this.text);
        // 给画笔设置渐变色
        Paint rectPaint = paint;
        // The gradient runs from (0,0) to (textWidth, line height), so it spans the tag diagonally
        // and mirrors beyond that box.
        rectPaint.setShader(new LinearGradient(0, 0, textWidth, bottom - top, Color.parseColor("#00D8FF"), Color.parseColor("#0086FF"), Shader.TileMode.MIRROR));
        // 这里采用圆角矩形
        float radius = holder.activity.getResources().getDimension(R.dimen.xlx_voice_dp_2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The right edge is the absolute x textWidth, not left + textWidth, so the box fits the
        // label only when the line starts at x=0. Example: baseline 30, fm.top -12 and fm.bottom 4
        // give top (30-12)/2 = 9 and bottom 30+4+9 = 43.
        canvas.drawRoundRect(new RectF(left, (baseline + fm.top) / 2f, textWidth, baseline + fm.bottom + (baseline + fm.top) / 2f), radius, radius, rectPaint);
        // 上面已经画好了背景，现在就该去掉画笔中的渐变，否则背景颜色会和字体一样。
        rectPaint.setShader(null);
        paint.setTextSize(holder.activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12));
    }
}
