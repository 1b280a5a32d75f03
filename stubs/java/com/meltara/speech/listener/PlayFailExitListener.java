/* Stand-in for the voice-read ad SDK's PlayFailExitListener, missing from the shipped sources. */
package com.meltara.speech.listener;

import com.meltara.speech.dialog.PermissionDialog;
import com.meltara.speech.util.AdActivityManager;

/** "退出" on the live room's play-failed dialog: the ad ends. */
public class PlayFailExitListener implements PermissionDialog.DialogListener {
    public final LiveVideoBaseActivity activity;

    public PlayFailExitListener(LiveVideoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(PermissionDialog dialog) {
        dialog.dismiss();
        AdActivityManager.Holder.INSTANCE.finishAll();
    }
}
