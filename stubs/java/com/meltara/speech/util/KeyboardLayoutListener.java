/* Stand-in for the voice-read ad SDK's KeyboardLayoutListener, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final Window window;
    public final int[] lastHeight;
    public final KeyboardHelper.OnKeyboardHeightListener listener;

    public KeyboardLayoutListener(Activity activity, Window window, int[] lastHeight, KeyboardHelper.OnKeyboardHeightListener listener) {
        this.activity = activity;
        this.window = window;
        this.lastHeight = lastHeight;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int height = KeyboardHelper.getKeyboardHeight(activity, window);
        if (height != lastHeight[0]) {
            lastHeight[0] = height;
            listener.onHeightListener(height);
        }
    }
}
