/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: the landing page's text
 * size.
 */
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR(18);

    final int sp;

    CpuLpFontSize(int sp) {
        this.sp = sp;
    }
}
