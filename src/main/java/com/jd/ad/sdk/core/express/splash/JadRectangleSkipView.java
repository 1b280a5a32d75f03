/*
 * A text view that acts as a skip button with a seconds countdown. initCountdown stores the count
 * and listener and routes clicks to a SkipClickListener. startCountdown bounds the count and posts
 * a SkipCountdownRunnable onto the view's queue. Window focus is tracked so those helpers can read
 * it through the static accessors.
 */
package com.jd.ad.sdk.core.express.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jd.ad.sdk.splash.SkipClickListener;
import com.jd.ad.sdk.splash.SkipCountdownRunnable;

public class JadRectangleSkipView extends TextView {

    public int countdown;
    public SkipListener listener;

    /**
     * Starts true, so the view counts as focused until the first onWindowFocusChanged call reports
     * otherwise.
     */
    public boolean windowFocused = true;

    public Runnable countdownTask = new SkipCountdownRunnable(this);

    public JadRectangleSkipView(Context context) {
        super(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 供倒计时任务与点击回调访问
    public static int getCountdown(JadRectangleSkipView view) {
        return view.countdown;
    }

    public static int decrementCountdown(JadRectangleSkipView view) {
        // Post-decrement returns the value before the drop; for example, a countdown of 3 returns
        // 3 and leaves 2.
        return view.countdown--;
    }

    public static boolean isViewFocused(JadRectangleSkipView view) {
        return view.windowFocused;
    }

    public static SkipListener getListener(JadRectangleSkipView view) {
        return view.listener;
    }

    public static Runnable getCountdownTask(JadRectangleSkipView view) {
        return view.countdownTask;
    }

    public boolean isWindowFocused() {
        return windowFocused;
    }

    public void startCountdown() {
        // Values outside 1 to 30 fall back to 5: 0 or 45 become 5, while 1 and 30 are kept.
        if (countdown < 1 || countdown > 30) {
            countdown = 5;
        }
        post(countdownTask);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
    }

    public void setTotalCount(SkipListener listener) {
        // Always uses 5 seconds whatever the name suggests; call initCountdown for a different
        // length.
        initCountdown(5, listener);
    }

    public void initCountdown(int second, SkipListener listener) {
        this.countdown = second;
        this.listener = listener;
        setOnClickListener(new SkipClickListener(this));
    }

    public interface SkipListener {
        void onCountdownEnd(View view);

        void onClick(View view);
    }
}
