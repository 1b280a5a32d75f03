/*
 * Base class for refresh-trigger strategies: holds the request info and an optional
 * SwitchListener, to which notifyListener passes a boolean when one is set.
 */
package com.bytedance.sdk.dp.proguard.strategy;

import com.bytedance.sdk.dp.proguard.listener.SwitchListener;
import com.bytedance.sdk.dp.proguard.netconfig.RequestInfo;

public abstract class BaseStrategy {
    protected RequestInfo requestInfo;
    protected SwitchListener listener;

    public BaseStrategy(RequestInfo info) {
        requestInfo = info;
    }

    /**
     * Returns this, so construction and listener setup can be chained in one expression.
     */
    public BaseStrategy setListener(SwitchListener listener) {
        this.listener = listener;
        return this;
    }

    protected void notifyListener(boolean focus) {
        if (listener != null) {
            listener.onSwitch(focus);
        }
    }
}
