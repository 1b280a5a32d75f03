/*
 * Declares the operations of a floating window: choosing its content view and layout params,
 * attaching it to an activity or FrameLayout, adding it to the window manager, detaching or
 * removing it, and registering a listener.
 */
package com.lorneria.ddjb.fview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮窗口接口
 */
public interface IFloatingView {

    /**
     * 设置自定义view
     */
    public abstract FloatingView customView(int layoutId);



    /**
     * Like every method here except getView, these setters return a FloatingView, so calls can be
     * chained.
     */
    public abstract  FloatingView setHavmove(boolean flag);

    public abstract  FloatingView setAllright(boolean flag);
    /**
     * 设置自定义view
     */
    public abstract FloatingView customView(FloatingMagnetView magnetView);

    /**
     * 设置LayoutParams
     */
    public abstract FloatingView layoutParams(ViewGroup.LayoutParams layoutParams);

    /**
     * 贴靠在fragmentLayout上
     */
    public abstract FloatingView attach(FrameLayout fragmentLayout);

    /**
     * 贴靠在activity上
     */
    public abstract FloatingView attach(Activity activity);

    /**
     * 从fragmentLayout上移除
     */
    public abstract FloatingView detach(FrameLayout fragmentLayout);

    /**
     * 从activity上移除
     */
    public abstract FloatingView detach(Activity activity);

    /**
     * 添加到windowManager
     */
    public abstract FloatingView add();

    /**
     * 从windowManager移除
     */
    public abstract FloatingView remove();




    /**
     * Takes the status bar value as an int and stays chainable like the other setters.
     */
    public abstract FloatingView setTopStatusBar(int statusbar);
    /**
     * 增加listener
     *
     * @param magnetViewListener
     */
    public abstract FloatingView listener(MagnetViewListener magnetViewListener);

    /**
     * 获取悬浮窗口view
     */
    public abstract FloatingMagnetView getView();


}
