package com.meltara.speech.listener;

import com.meltara.speech.dialog.PermissionDialog;

public class DialogDismissListener implements PermissionDialog.DialogListener {

    public final LiveRoomActivity host;
    public final PermissionDialog dialog;

    public DialogDismissListener(LiveRoomActivity host, PermissionDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(PermissionDialog dialog) {
        host.loadLiveData();
        this.dialog.dismiss();
    }

}
