/*
 * Extends NestedScrollView to pass every scroll offset change to an optional listener and to let
 * callers stop it from claiming touch gestures from its children. Until setInterceptTouchEvent is
 * first called, interception is left entirely to the base class. After it is set to false, the
 * base class still sees each event, but its answer is ignored. A child gaining focus never causes
 * an automatic scroll.
 */
package com.lorneria.ddjb.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomScrollView extends NestedScrollView {
    /**
     * Null until set; scroll changes are then not reported.
     */
    private OnScrollChangeListener onScrollChangeListener;
    private boolean interceptTouchEvent = true;
    /**
     * Stays false until setInterceptTouchEvent is first called, so the default interception is the
     * base class's.
     */
    private boolean hasSetInterceptTouchEvent = false;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            // For a vertical scroll from 0 to 120 the listener gets scrollY 120 and oldScrollY 0.
            onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public OnScrollChangeListener getOnScrollChangeListener() {
        return onScrollChangeListener;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
        hasSetInterceptTouchEvent = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!hasSetInterceptTouchEvent) {
            return super.onInterceptTouchEvent(ev);
        }
        if (interceptTouchEvent) {
            return super.onInterceptTouchEvent(ev);
        }
        // The base class still handles the event so its drag tracking stays current, but returning
        // false leaves the gesture with the children.
        super.onInterceptTouchEvent(ev);
        return false;
    }

    /**
     * 返回0，子控件获取焦点时不自动滚动
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
