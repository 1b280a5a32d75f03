/* Stand-in for the voice-read ad SDK's LoadingDialog, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.meltara.speech.voicereadsdk.R;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable ignored) {
            // the page went away first
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable ignored) {
        }
    }
}
