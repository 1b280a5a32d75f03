/*
 * Confirm handler for a PermissionDialog on a live-video page. It reloads the host's live data and
 * then dismisses the dialog stored at construction, not the one passed to onConfirm.
 */
package com.meltara.speech.listener;

import com.meltara.speech.dialog.PermissionDialog;

public class DialogDismissListener implements PermissionDialog.DialogListener {

    public final LiveVideoBaseActivity host;
    public final PermissionDialog dialog;

    public DialogDismissListener(LiveVideoBaseActivity host, PermissionDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(PermissionDialog dialog) {
        host.loadLiveData();
        this.dialog.dismiss();
    }

}
