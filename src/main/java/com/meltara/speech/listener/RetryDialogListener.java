package com.meltara.speech.listener;

import com.meltara.speech.dialog.PermissionDialog;

public class RetryDialogListener implements PermissionDialog.DialogListener {
    public final LiveRoomActivity owner;

    public RetryDialogListener(LiveRoomActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(PermissionDialog dialog) {
        dialog.dismiss();
        owner.retryCount = 0;
        owner.scheduleReload();
    }
}
