/*
 * Adds a public skipLog flag on top of CountdownDialog, which subclasses check before reporting
 * analytics events.
 */
package com.meltara.speech.dialog;

import android.content.Context;

/**
 * 带倒计时功能的弹窗
 */
public abstract class BaseCountdownDialog extends CountdownDialog {

    /**
     * 不做日志上报
     */
    public boolean skipLog;

    /**
     * @param styleResId 设置样式
     */
    public BaseCountdownDialog(Context context, int styleResId) {
        super(context, styleResId);
    }
}
