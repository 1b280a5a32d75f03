/*
 * Once added as an item touch listener, it claims every gesture at the intercept stage, so events
 * go to its empty onTouchEvent instead of the item views.
 */
package com.meltara.speech.widget;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * 拦截 RecyclerView 的全部触摸事件，使 item 不再处理点击或触摸
 */
public class RecyclerTouchBlocker implements RecyclerView.OnItemTouchListener{
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true for every event, ACTION_DOWN included, is what keeps the children from
        // seeing any touch.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
