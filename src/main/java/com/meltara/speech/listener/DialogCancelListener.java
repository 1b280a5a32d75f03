/*
 * When the permission dialog is confirmed, dismisses it and finishes every activity on the ad
 * stack. The activity passed to the constructor is not kept.
 */
package com.meltara.speech.listener;

import com.meltara.speech.dialog.PermissionDialog;
import com.meltara.speech.util.AdActivityManager;

public class DialogCancelListener implements PermissionDialog.DialogListener {
    public final PermissionDialog dialog;

    public DialogCancelListener(LiveVideoBaseActivity liveRoomActivity, PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(PermissionDialog permissionDialog) {
        dialog.dismiss();
        AdActivityManager.Holder.ActivityStack.finishAll();
    }
}
