/*
 * Draws a wrapped drawable, then paints a rounded rectangle over its right-hand part with
 * SRC_ATOP, so the mask only colors pixels the wrapped drawable drew.
 */
package com.meltara.speech.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class RoundedMaskDrawable extends DrawableWrapper {

    public RectF bounds;
    public Paint paint;
    public int cornerRadius;

    public int width, height;

    public PorterDuffXfermode xfermode;
    /**
     * Percentage, 0-100, of the bounds' width at which the masked area begins; the default 50
     * covers the right half.
     */
    public int alpha;

    public RoundedMaskDrawable(Drawable drawable, int width, int height) {
        super(drawable);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alpha = 50;
        paint.setColor(Color.parseColor("#33000000"));

        this.width = width;
        this.height = height;
        this.bounds = new RectF(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // The offscreen layer makes SRC_ATOP blend against the wrapped drawable alone, not against
        // what lies beneath the view.
        int sc = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);

        paint.setXfermode(xfermode);
        canvas.save();
        // 遮罩只绘制在从 alpha 百分比位置到右边缘的区域
        canvas.clipRect(bounds.left + (bounds.right - bounds.left) * alpha / 100F, bounds.top, bounds.right, bounds.bottom);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        canvas.restore();

        paint.setXfermode(null);
        canvas.restoreToCount(sc);
    }
}
