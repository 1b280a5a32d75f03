/*
 * Stand-in for the JD ad SDK's URL macro replacer: fills the touch position and time macros of tracking URLs
 * (__DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__, __TS__); -999 where no touch was recorded.
 */
package com.jd.ad.sdk.common;

import com.jd.ad.sdk.view.TouchPositionRecorder;

public final class UrlMacroReplacer {
    private UrlMacroReplacer() {
    }

    public static String replaceMacros(String url, TouchPositionRecorder touch) {
        if (url == null) {
            return null;
        }
        TouchPositionRecorder t = touch != null ? touch : new TouchPositionRecorder();
        return url.replace("__DOWN_X__", String.valueOf(t.downX))
                .replace("__DOWN_Y__", String.valueOf(t.downY))
                .replace("__UP_X__", String.valueOf(t.upX))
                .replace("__UP_Y__", String.valueOf(t.upY))
                .replace("__TS__", String.valueOf(System.currentTimeMillis()));
    }

    public static String[] replaceAllMacros(String[] urls, TouchPositionRecorder touch) {
        if (urls == null) {
            return new String[0];
        }
        String[] out = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            out[i] = replaceMacros(urls[i], touch);
        }
        return out;
    }
}
