/*
 * Handles the server's answer to a submitted trial time. A "time" key means the task is not
 * finished yet. Any other answer clears the shared static trial state and opens a dialog showing
 * the coin and coupon reward.
 */
package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class LingQuanActivity$16$1$1$1 extends AsyncCallBack {
    final LingQuanActivity$16$1$1 parent;

    LingQuanActivity$16$1$1$1(LingQuanActivity$16$1$1 lingQuanActivity$16$1$1) {
        parent = lingQuanActivity$16$1$1;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        parent.parent.dialog.dismiss();
        // Returning here keeps the ticket, package and start time, so the user can go on with the
        // trial and submit again.
        if (data.containsKey("time")) {
            parent.parent.parent.activity.showshiwanstep(parent.parent.parent.activity.parseint(data.get("time")));
            return;
        }
        if (parent.parent.parent.activity.shiwanstepdialog != null) {
            parent.parent.parent.activity.shiwanstepdialog.dismiss();
            parent.parent.parent.activity.shiwanstepdialog = null;
        }
        // Resetting the static fields makes the next trial task start from zero instead of reusing
        // the old ticket and package.
        LingQuanActivity.startUseTime = 0;
        LingQuanActivity.shiwanTicket = "";
        LingQuanActivity.shiWanThreeInsertpackage = "";
        DeiFenUtils.getInstance().show(parent.parent.parent.activity.mActivity, 0, parent.parent.parent.activity.parseint(data.get("coin")), 0.0f, parent.parent.parent.activity.parseint(data.get("coupon")), "", "", new LingQuanActivity$16$1$1$1$1(this));
    }
}
