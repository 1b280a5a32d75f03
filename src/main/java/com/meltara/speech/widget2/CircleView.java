/*
 * Custom view that draws one anti-aliased filled circle, centred in its bounds, in the color given
 * to setColor.
 */
package com.meltara.speech.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    public Paint paint;

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the measured width, so a 100 by 60 view gets radius 50 centred at
        // (50, 30), reaching 20 pixels past its top and bottom.
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, getMeasuredWidth()/2f, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
