/*
 * Runs when the trial task's ad closes. It drops the trial receiver, requires that a package was
 * recorded, measures the elapsed use, and sends that time with the ticket. The server's reply goes
 * to LingQuanActivity$16$1$1$1.
 */
package com.lorneria.ddjb.view.activity;

import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;

import java.util.Random;

class LingQuanActivity$16$1$1 extends AdLoad.LoadAdCallBack {
    final LingQuanActivity$16$1 parent;

    LingQuanActivity$16$1$1(LingQuanActivity$16$1 lingQuanActivity$16$1) {
        parent = lingQuanActivity$16$1;
    }

    @Override
    public void onClose() {
        // Nulling the field after unregistering stops a second close from unregistering the same
        // receiver again, which Android rejects with an exception.
        if (parent.parent.activity.shiWanThreeCallReceiver != null) {
            parent.parent.activity.mActivity.unregisterReceiver(parent.parent.activity.shiWanThreeCallReceiver);
            parent.parent.activity.shiWanThreeCallReceiver = null;
        }
        // With no recorded package the task counts as not done: a toast is shown and no request is
        // sent.
        if (parent.parent.activity.strempty(LingQuanActivity.shiWanThreeInsertpackage)) {
            HelperUtils.showToast(parent.parent.activity.mActivity, "请按要求完成任务");
            return;
        }
        long time;
        // When shiwanid is 31, the current clock time is used in place of the package's use time.
        if (parent.parent.activity.shiwanid != 31) {
            time = parent.parent.activity.getUseTime(LingQuanActivity.shiWanThreeInsertpackage);
        } else {
            time = System.currentTimeMillis();
        }
        // Example: a start of 1000 and an end of 46000 give 45000; with random digit 7 and uuid
        // u1, t becomes 4500007u1.
        LingQuanActivity.countUserTime = time - LingQuanActivity.startUseTime;
        // t = elapsed time, followed by two random digits and the user's uuid
        String url = "https://api.reward-app.example/api/v3/videodown3/index?id=" + parent.parent.activity.shiwanid + "&ticket=" + LingQuanActivity.shiwanTicket + "&t=" + LingQuanActivity.countUserTime + String.format("%02d", Integer.valueOf(new Random().nextInt(99))) + HelpConfig.usermap.get("uuid");
        new AsyncConnection(parent.parent.activity.mActivity, new LingQuanActivity$16$1$1$1(this)).execute(url, null);
    }
}
