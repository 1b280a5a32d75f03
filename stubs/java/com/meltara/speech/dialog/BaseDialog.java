/* Stand-in for the voice-read ad SDK's BaseDialog, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
