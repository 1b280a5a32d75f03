/*
 * On confirm, dismisses the dialog, resets the owner's retry counter to zero and schedules a
 * reload. This gives playback a fresh set of the automatic retries that VideoPlayListener allows.
 */
package com.meltara.speech.listener;

import com.meltara.speech.dialog.PermissionDialog;

public class RetryDialogListener implements PermissionDialog.DialogListener {
    public final LiveVideoBaseActivity owner;

    public RetryDialogListener(LiveVideoBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(PermissionDialog dialog) {
        dialog.dismiss();
        owner.retryCount = 0;
        owner.scheduleReload();
    }
}
