/* Stand-in for the voice-read ad SDK's KeyboardHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

public class KeyboardHelper {
    public interface OnKeyboardHeightListener {
        void onHeightListener(int height);
    }

    /** How much of the window the soft keyboard covers now. */
    public static int getKeyboardHeight(Activity activity, Window window) {
        View decor = window.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, decor.getRootView().getHeight() - visible.bottom);
    }
}
