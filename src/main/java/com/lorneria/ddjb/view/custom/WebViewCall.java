/*
 * Extends WebView to sort each touch sequence into a tap or a scroll and report it to a listener.
 * ACTION_DOWN resets the move count, each ACTION_MOVE adds one, and after ACTION_UP more than five
 * moves count as a scroll, while fewer count as a tap. A scroll also reports whether its touch
 * began more than 500 ms after the previous release. The listener is used without a null check, so
 * it must be set before the first touch.
 */
package com.lorneria.ddjb.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class WebViewCall extends WebView {


    public WebViewCall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnWebViewListener onWebViewListener;
    /**
     * Its methods do nothing, so a subclass overrides only the callbacks it needs.
     */
    public static class OnWebViewListener {
        public void onActionCheck() { }

        public void onActionScroll() { }

        public void onActionScroll(boolean isMove) {}
    }

    private boolean action_down = false;
    private boolean action_move = false;
    private int movecount = 0;

    /**
     * Time of the last ACTION_UP; starting at 0 makes the first press count as more than 500 ms
     * later.
     */
    private long time = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                action_down = true;
                action_move = false;
                movecount = 0;
                if (System.currentTimeMillis() - time > 500) {
                    isnoloop = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                action_move = true;
                movecount++;
                break;
            case MotionEvent.ACTION_UP:
                action_down = false;
                time = System.currentTimeMillis();
                break;
        }
        // After a release with no moves, this reports a tap.
        if (!action_down && !action_move) {
            onWebViewListener.onActionCheck();
        }
        if (!action_down && action_move) {
            // For example, down, eight moves, then up gives movecount 8, which is a scroll; three
            // moves would report a tap.
            if (movecount > 5) {
                onWebViewListener.onActionScroll();
                onWebViewListener.onActionScroll(isnoloop);
                isnoloop = false;
            } else {
                onWebViewListener.onActionCheck();
            }
        }
        return super.onTouchEvent(event);
    }


    public void setOnWebViewListener(OnWebViewListener onWebViewListener) {
        this.onWebViewListener = onWebViewListener;
    }

    /**
     * Set on a press more than 500 ms after the last release and cleared once a scroll is
     * reported, so a swipe that quickly follows another reports false.
     */
    private boolean isnoloop = true;
}
