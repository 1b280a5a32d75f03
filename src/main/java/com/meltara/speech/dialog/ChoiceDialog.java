/*
 * Shows a non-cancelable dialog with two tappable items and reports which was tapped. The first
 * item calls onChoiceListener with index 0 and the second with index 1, always passing this
 * dialog.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.R;

public class ChoiceDialog extends Dialog {

    /**
     * Assign this before showing the dialog. If it is null, taps do nothing, and the dialog stays
     * open because it cannot be cancelled.
     */
    public DialogInterface.OnClickListener onChoiceListener;

    public ChoiceDialog(final Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_advert_type_choice);
        setCancelable(false);

        findViewById(R.id.xlx_voice_layout_item1).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The listener is read into a local so the null check and the call use the same
                // reference.
                OnClickListener listener = onChoiceListener;
                if (listener != null) {
                    listener.onClick(ChoiceDialog.this, 0);
                }
            }
        });

        findViewById(R.id.xlx_voice_layout_item2).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                OnClickListener listener = onChoiceListener;
                if (listener != null) {
                    listener.onClick(ChoiceDialog.this, 1);

                }
            }
        });

    }
}
