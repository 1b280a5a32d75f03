/* Stand-in for the voice-read ad SDK's PermissionCancelListener, missing from the shipped sources. */
package com.meltara.speech.dialog;

import com.meltara.speech.api.EventTracker;

import java.util.HashMap;

public class PermissionCancelListener implements PermissionDialog.DialogListener {
    @Override
    public void onConfirm(PermissionDialog dialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("issuccess", 1);
        EventTracker.track("voice_auth_click", params);
        dialog.dismiss();
    }
}
