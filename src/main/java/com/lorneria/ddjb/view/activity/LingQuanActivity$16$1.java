/*
 * Handles a successful reply to the start request sent from the task dialog's button. It stores
 * the returned ticket in a static field of LingQuanActivity and registers a package-install
 * receiver once. It then asks AdLoad to load an ad, passing a callback that holds this object.
 */
package com.lorneria.ddjb.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.ArrayMap;

import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.net.AsyncCallBack;

class LingQuanActivity$16$1 extends AsyncCallBack {
    final LingQuanActivity$16 parent;
    final AlertDialog dialog;

    LingQuanActivity$16$1(LingQuanActivity$16 lingQuanActivity$16, AlertDialog alertDialog) {
        parent = lingQuanActivity$16;
        dialog = alertDialog;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        LingQuanActivity.shiwanTicket = parent.activity.tostring(data.get("ticket"));
        // The receiver is registered only when none is held, so repeated taps never add a second
        // one. The dialog's close button unregisters it and clears this field.
        if (parent.activity.shiWanThreeCallReceiver == null) {
            parent.activity.shiWanThreeCallReceiver = parent.activity.new ShiWanThreeInstallBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            parent.activity.mActivity.registerReceiver(parent.activity.shiWanThreeCallReceiver, filter);
        }
        // The ad slot is 30 when shiwanid is 31, and 29 for any other id.
        AdLoad.getInstance().loadTopOnAd(parent.activity.mActivity, parent.activity.shiwanid == 31 ? 30 : 29, "", new LingQuanActivity$16$1$1(this));
    }
}
