/*
 * Confirm handler for PermissionDialog that records a "voice_auth_click" event with issuccess set
 * to 1 and then closes the dialog. It requests no permission itself.
 */
package com.meltara.speech.dialog;

import com.meltara.speech.api.EventTracker;

import java.util.HashMap;

public class VoiceAuthListener implements PermissionDialog.DialogListener {

    @Override
    public void onConfirm(PermissionDialog permissionDialog) {
        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("issuccess", 1);
        EventTracker.track("voice_auth_click", objectObjectHashMap);
        permissionDialog.dismiss();
    }
}
