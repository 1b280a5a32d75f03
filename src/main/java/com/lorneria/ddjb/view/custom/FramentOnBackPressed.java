package com.lorneria.ddjb.view.custom;

/**
 * Fragment按返回键
 */

public interface FramentOnBackPressed {

    /**
     * 按键处理
     */
    boolean onBackPressed();
}
