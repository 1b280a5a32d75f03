package com.lorneria.ddjb.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆环进度条
 */
public class CircularProgressView extends View {

    private static final int MAX = 100;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress = 0;
    private ValueAnimator animator;
    private boolean paused = false;
    private long pausedTime = 0;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeWidth(width);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setColor(Color.parseColor("#FFD739"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        canvas.drawArc(rect, -90, 360f * progress / MAX, false, progPaint);
    }

    /**
     * 直接设置进度（停止正在进行的动画）
     */
    public void setProgress(int progress) {
        stop();
        this.progress = progress;
        invalidate();
    }

    /**
     * 在duration毫秒内转到target，结束时回调finish()
     */
    public void setProgress(int target, int duration, ProFinish proFinish) {
        animateTo(target, duration, proFinish, false);
    }

    /**
     * 同上，过程中回调pro(百分比)，结束时pro(100)
     */
    public void setProgress2(int target, int duration, ProFinish proFinish) {
        animateTo(target, duration, proFinish, true);
    }

    public void clear() {
        setProgress(0);
    }

    /**
     * 暂停转动（不回调），记下已转的时间
     */
    public void pause() {
        if (animator != null && animator.isRunning() && !paused) {
            pausedTime = animator.getCurrentPlayTime();
            paused = true;
            animator.cancel();
        }
    }

    public long getCurrentPlayTime() {
        if (animator == null) {
            return 0;
        }
        return paused ? pausedTime : animator.getCurrentPlayTime();
    }

    /**
     * 从playTime处继续暂停了的转动
     */
    public void restart(long playTime) {
        if (animator != null && paused) {
            paused = false;
            animator.setCurrentPlayTime(playTime);
            animator.start();
        }
    }

    private void stop() {
        paused = false;
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(int target, int duration, ProFinish proFinish, boolean report) {
        stop();
        animator = ValueAnimator.ofInt(progress, target);
        animator.setDuration(Math.max(duration, 0));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            if (report && value != progress && value != target && proFinish != null) {
                proFinish.pro(value * 100 / MAX);
            }
            progress = value;
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (paused) {
                    return;
                }
                animator = null;
                progress = target;
                invalidate();
                if (proFinish == null) {
                    return;
                }
                if (report) {
                    proFinish.pro(100);
                } else {
                    proFinish.finish();
                }
            }
        });
        animator.start();
    }

    public static class ProFinish {

        public void finish() {
        }

        public void pro(int pro) {
        }
    }
}
