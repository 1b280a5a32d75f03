/*
 * Draws a line chart of integer values above a row of text x labels, shades everything above the
 * line with translucent black, marks a dashed reference level labelled maxtag + "W", and shows the
 * tapped point's value sliding up with a dashed drop line. startLine stores the data and derives
 * the vertical scale (maxtag, yMaxValue). onDraw moves the origin to the chart baseline and hands
 * the canvas to drawAlpha, drawBorder, drawLine and drawvalue, each of which recomputes xSize and
 * ySize from the canvas size. onTouchEvent turns a touch x into index, animates stepY and reports
 * index through CheckCall; drawing reads index and stepY afterwards.
 */
package com.lorneria.ddjb.view.custom;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 绘制一个简单的折线图
 */
public class ListBrokenLineView extends View {
    /**
     * Number of intervals between x labels, set by startLine to labels minus one but at least 1 so
     * the width divisions never divide by zero.
     */
    private int xNum = 0; // x轴的等分数
    /**
     * The plot height is cut into this many equal steps; values are drawn over the lower ten of
     * them (yLastSize = 10 * ySize).
     */
    private int yNum = 11; // y轴的等分数
    private int yLastSize = 0; // y轴最高处的高度
    private int ySize = 0; // y轴等分后的每份的值

    private Paint borderPaint;
    private Paint borderEffPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint alphaPoint;
    private String[] xStr; // x轴的值
    private int[] yValue; // 折线的高度
    private String[] yStr;
    /**
     * Value drawn at the top of the plotted range; startLine replaces the default with ten scale
     * steps.
     */
    private int yMaxValue = 40000;

    private int textColor = Color.WHITE;
    private int lineColor = 0xffa98dff;
    private int pointColor = 0xffa98dff;

    /**
     * Current baseline y of the animated value text, negative because drawing happens above the
     * translated baseline.
     */
    private float stepY = 0f;
    private float endY = 0f;

    /**
     * Selected point, or -1 for none; startLine resets it and onTouchEvent sets it.
     */
    private int index = -1;

    public ListBrokenLineView(Context context) {
        this(context, null);
    }

    public ListBrokenLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCheckCall(CheckCall checkCall) {
        this.checkCall = checkCall;
    }

    public ListBrokenLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        yStr = new String[yNum];
        initPaint();
    }

    private int xSize = 0; // x轴上每份的宽度
    private Rect rect = new Rect();

    private void initPaint() {

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#33ffffff"));
        borderPaint.setStrokeWidth(dipToPx(1));

        borderEffPaint = new Paint();
        borderEffPaint.setAntiAlias(true);
        borderEffPaint.setStyle(Paint.Style.STROKE);
        borderEffPaint.setColor(Color.parseColor("#33ffffff"));
        borderEffPaint.setStrokeWidth(dipToPx(1));
        borderEffPaint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(false);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dipToPx(12));

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dipToPx(1));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);

        alphaPoint = new Paint();
        alphaPoint.setAntiAlias(true);
        alphaPoint.setColor(Color.parseColor("#26000000"));
        alphaPoint.setStyle(Paint.Style.FILL);
    }

    /**
     * Stores the data and builds the scale: maxtag is the maximum rounded to ten-thousands, step
     * is maxtag * 10000 / 6, and yMaxValue becomes 10 steps. Example: a maximum of 25000 gives v =
     * 2, remainder 5000 >= 4000 so maxtag = 3, step = 5000, yMaxValue = 50000, so the value 30000
     * sits at step 6, the dashed line.
     */
    public void startLine(String[] xStr, int[] yValue) {
        this.xStr = xStr;
        this.yValue = yValue;
        this.xNum = Math.max(xStr.length-1, 1);
        index = -1;
        yMaxValue = -1;
        if (yValue != null) {
            for (int i = 0; i < yValue.length; i++) {
                if (yValue[i] > yMaxValue) {
                    yMaxValue = yValue[i];
                }
            }
            // Maxima up to 10000 keep v = 1, e.g. 8000 gives maxtag 1, step 1666 and yMaxValue
            // 16660.
            int v = 1;
            if (yMaxValue > 10000) {
                v = yMaxValue / 10000;
            }
            maxtag = v;
            // A remainder of 4000 or more rounds up, so 24000 becomes maxtag 3 while 23999 stays
            // 2.
            if (yMaxValue > 10000 && yMaxValue % 10000 >= 4000) {
                maxtag = v + 1;
            }
            int step = maxtag * 10000 / 6;
            for (int i = 0; i < yNum; i++) {
                yStr[i] = String.valueOf(i * step);
                if (i == yNum - 1) {
                    yMaxValue = i * step;
                }
            }
        }
        // Requests a redraw from any thread; a null yValue leaves the previous scale in place.
        postInvalidate();
    }

    private int maxtag = 1;

    /**
     * Handles every action type the same way. Returning false means that after ACTION_DOWN the
     * view gets no further events of that gesture, so each tap selects once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (xStr == null) {
            return false;
        }
        float x = event.getX();
        float padding = dipToPx(10);
        if (x <= padding) {
            index = 0;
        }
        // Width of one interval used for hit testing, from a 60dp margin, which is wider than the
        // 50dp used when drawing points.
        int xHz = (getWidth() - dipToPx(35 + 25)) / xNum;
        if (x >= padding + xStr.length * xHz) {
            index = xStr.length - 1;
        } else {
            // Scans from the right for the first interval start left of the touch; when nothing
            // matches, index keeps its previous value, or 0 if x lay within the padding.
            for (int i = xStr.length - 1; i >= 0; i--) {
                if (x - padding > xHz * i) {
                    index = i;
                    break;
                }
            }
        }
        if (index > -1 && yValue != null) {
            String text = String.valueOf(yValue[index]);
            textPaint.getTextBounds(text, 0, text.length(), rect);
            // Target baseline near the top of the view: the translated top is -(height - 36dp), so
            // this puts the text about 6dp plus its own height below it.
            endY = -getHeight() + dipToPx(42) + rect.height();
            drawvalueanimato();
        }
        // Called even when index is still -1.
        if (checkCall != null) {
            checkCall.call(index);
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (xStr == null) {
            return;
        }
        if (yValue != null) {
            // 绘制透明带
            canvas.drawRect(0, 0, dipToPx(13),
                    canvas.getHeight() - dipToPx(36), alphaPoint);
            canvas.drawRect(0, canvas.getHeight() - dipToPx(36),
                    canvas.getWidth(), canvas.getHeight() - dipToPx(10),
                    alphaPoint);
        } else {
            canvas.drawRect(0, 0, canvas.getWidth(),
                    canvas.getHeight() - dipToPx(10),
                    alphaPoint);
        }
        // From here y = 0 is the chart baseline, 36dp above the bottom, and chart values go to
        // negative y; the 36dp band below holds the x labels.
        canvas.translate(dipToPx(10), canvas.getHeight() - dipToPx(36));
        if (yValue != null) {
            drawAlpha(canvas);
        }
        drawBorder(canvas);
        drawLine(canvas);
        if (index > -1) {
            drawvalue(canvas);
        }
    }

    private void drawvalueanimato() {
        // Slides the text from halfway up to endY over 300ms; every frame rounds stepY and
        // redraws.
        ValueAnimator animator = ValueAnimator.ofFloat(endY / 2, endY);
        animator.addUpdateListener(valueAnimator -> {
            stepY = Math.round((Float) valueAnimator.getAnimatedValue());
            postInvalidate();
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // 设置动画
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    private void drawvalue(Canvas canvas) {
        if (yValue != null) {
            textPaint.setColor(Color.parseColor("#80ffffff"));
            xSize = (canvas.getWidth() - dipToPx(50)) / xNum;
            String text = String.valueOf(yValue[index]);
            textPaint.getTextBounds(text, 0, text.length(), rect);
            float x = 0;
            if (index == 0) {
                x = 0;
            } else {
                // Centres the value text on the point's x, except the first point, which is
                // left-aligned at 0.
                x = (xSize) * (index) - (rect.width() / 2) - dipToPx(1);
            }
            canvas.drawText(text, x, stepY, textPaint);
            // The dashed drop line from the text to the baseline is skipped when there are exactly
            // seven values.
            if (yValue.length != 7) {
                Path d = new Path();
                d.moveTo(index * xSize + getpy(dipToPx(3), index), 0);
                d.lineTo(index * xSize + getpy(dipToPx(3), index),
                        stepY + dipToPx(2));
                canvas.drawPath(d, borderEffPaint);
            }
        }
    }

    /**
     * Returns +d for the first point, -d for the last and 0 otherwise, pulling the end markers
     * inward so they are not clipped at the chart edges.
     */
    private float getpy(float dipToPx, int index) {
        return index == 0 ? dipToPx
                : (index == yValue.length - 1 ? -dipToPx : 0);
    }

    /**
     * Rounds to the nearest pixel, e.g. 3dp at density 2.75 gives 8.25 + 0.5, which truncates to
     * 8.
     */
    public int dipToPx(int intDipValue) {
        return (int) (intDipValue * getResources().getDisplayMetrics().density
                + 0.5f);
    }

    private void drawBorder(Canvas canvas) {
        // Uses a 35dp margin, so the baseline runs slightly wider than the 50dp-based point
        // spacing.
        xSize = (canvas.getWidth() - dipToPx(15 + 20)) / (xNum);
        ySize = (canvas.getHeight() - dipToPx(20)) / (yNum);
        Path b = new Path();
        b.moveTo(0, 0);
        b.lineTo(xSize * xNum, 0);
        canvas.drawPath(b, borderPaint);

        if (yValue != null) {
            textPaint.setColor(Color.parseColor("#e1fed0"));
            // Only the measured height is used, to centre the label vertically on the dashed line.
            textPaint.getTextBounds(maxtag + "W", 0,
                    2, rect);
            Path e = new Path();
            // Six steps up is maxtag * 10000, because startLine made each step maxtag * 10000 / 6.
            e.moveTo(0, ySize * -6);
            e.lineTo(xSize * xNum, ySize * -6);
            canvas.drawPath(e, borderEffPaint);

            canvas.drawText(maxtag + "W",
                    canvas.getWidth() - dipToPx(33),
                    ySize * -6 + (rect.height() / 2), textPaint);
        }
    }

    private void drawLine(Canvas canvas) {
        xSize = (canvas.getWidth() - dipToPx(50)) / xNum;
        ySize = (canvas.getHeight() - dipToPx(20)) / (yNum);
        yLastSize = (yNum - 1) * ySize;
        float cx = dipToPx(2);
        if (yValue != null) {
            Path b = new Path();
            for (int i = 0; i < yValue.length; i++) {
                if (i == yValue.length - 1) {
                    cx = dipToPx(3);
                }
                // Integer scaling clamped to the top. Example: yMaxValue 50000 and ySize 30 give
                // yLastSize 300, so 25000 maps to -150.
                float max = -(yValue[i] >= yMaxValue ? yLastSize
                        : yValue[i] * yLastSize / yMaxValue);
                // First and last points are inset by 2dp and 3dp, matching the circle radius used
                // for them.
                if (i == 0) {
                    b.moveTo(xSize * i + cx, max);
                } else if (i == yValue.length - 1) {
                    b.lineTo((xSize) * i - cx, max);
                } else {
                    b.lineTo((xSize) * i, max);
                }
                // Strokes the path built so far on each pass, so the whole line is complete after
                // the last point.
                canvas.drawPath(b, linePaint);
                canvas.drawCircle(i == 0 ? cx
                        : (i == yValue.length - 1 ? (xSize) * i - cx
                                : (xSize) * i),
                        max, cx, pointPaint);
            }
        }

        // 绘制x轴的值
        textPaint.setColor(Color.parseColor("#4dffffff"));
        cx = dipToPx(2);
        float py = -1;
        for (int i = 0; i < xStr.length; i++) {
            if (i == xStr.length - 1) {
                cx = dipToPx(3);
            }
            // With a selection, the chosen label and the last label use textColor and the rest
            // stay dim; with none, all stay dim.
            if (index > -1) {
                if (i == xStr.length - 1 || i == index) {
                    textPaint.setColor(textColor);
                } else {
                    textPaint.setColor(Color.parseColor("#4dffffff"));
                }
            }
            textPaint.getTextBounds(xStr[i], 0, xStr[i].length(),
                    rect);
            // The label baseline comes from the first label's height only, centring it within the
            // 35dp band.
            if (py == -1) {
                py = (dipToPx(35) - rect.height()) / 2 + rect.height();
            }
            float x = 0;
            if (i == 0) {
                x = 0;
            } else {
                // Labels are centred on their point; the last one is also shifted by its 3dp
                // inset.
                x = (xSize) * i
                        - ((i == (xStr.length - 1)) ? cx : 0)
                        - (rect.width() / 2);

            }
            canvas.drawText(xStr[i], x, py, textPaint);
        }
    }

    /* 绘制透明区 */
    private void drawAlpha(Canvas canvas) {
        xSize = (canvas.getWidth() - dipToPx(50)) / xNum;
        ySize = (canvas.getHeight() - dipToPx(20)) / (yNum);
        yLastSize = (yNum - 1) * ySize;
        float cx = dipToPx(3);
        // For each segment, a rectangle shades from the top down to the higher of its two points,
        // and a triangle fills the wedge between that level and the sloped segment, so together
        // they shade exactly the area above the line.
        for (int i = 0; i < yValue.length; i++) {
            float max = -(yValue[i] >= yMaxValue ? yLastSize
                    : yValue[i] * yLastSize / yMaxValue);
            if (i < yValue.length - 1) {
                float left, right, top, bottom;
                left = i * xSize + (i == 0 ? cx : 0);
                top = -canvas.getHeight();
                right = (i + 1) * xSize - (i == yValue.length - 2 ? cx : 0);
                // Picks the smaller y of the two points, which is the higher one on screen; the
                // next value is not clamped here.
                bottom = (-(yValue[i + 1] * yLastSize / yMaxValue) > max) ? max
                        : (-(yValue[i + 1] * yLastSize / yMaxValue));
                canvas.drawRect(left, top, right, bottom, alphaPoint);
                canvas.drawRect(0, -100, 0, 0, alphaPoint);
                Path a = new Path();
                float max2 = -(yValue[i + 1] >= yMaxValue ? yLastSize
                        : yValue[i + 1] * yLastSize / yMaxValue);
                a.moveTo(i * (xSize) + getpy(cx, i), max);
                // The triangle's third corner sits at the higher point's level on the side of the
                // lower point.
                if (max < max2) {
                    a.lineTo((i + 1) * xSize + getpy(cx, i + 1), max);
                } else {
                    a.lineTo(i * (xSize) + getpy(cx, i), max2);
                }
                a.lineTo((i + 1) * xSize + getpy(cx, i + 1), max2);
                a.close();
                canvas.drawPath(a, alphaPoint);
            }
            // Shades everything right of the last point up to the canvas edge.
            if (i == yValue.length - 1) {
                canvas.drawRect(xSize * i - cx, -canvas.getHeight(),
                        canvas.getWidth(), 0, alphaPoint);
            }
        }
    }

    private CheckCall checkCall;

    /**
     * Callback for the selected index; the default does nothing, so subclasses override call.
     */
    public static class CheckCall {
        public void call(int index) {

        }
    }

}
