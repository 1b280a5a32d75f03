/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: whether the task page's WebView is made ahead of time.
 */
package com.bytedance.pangrowth.reward.core.adapter;

public class WebviewConfig {
    public final boolean precreate;

    public WebviewConfig(boolean precreate) {
        this.precreate = precreate;
    }
}
