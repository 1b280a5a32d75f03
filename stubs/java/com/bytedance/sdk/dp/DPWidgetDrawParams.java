/*
 * Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp), which no registry serves: the video (draw) widget's
 * settings. Its items report to the same listener type as the news widget's.
 */
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    int drawChannelType;
    boolean hideChannelName;
    boolean hideClose;
    View.OnClickListener onClose;
    IDPNewsListener listener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    /** The local content server sends no ads, so there is nothing to offset. */
    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    /** The draw feed holds videos only, whatever the type asked. */
    public DPWidgetDrawParams drawContentType(int type) {
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        drawChannelType = type;
        return this;
    }

    /** The stand-in's items have no follow button. */
    public DPWidgetDrawParams hideFollow(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        hideChannelName = hide;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) {
        hideClose = hide;
        this.onClose = onClose;
        return this;
    }

    public DPWidgetDrawParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }
}
