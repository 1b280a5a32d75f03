/*
 * Reacts to the close of a video ad shown for the task with the given id. If
 * HelpConfig.diannoncestr holds a ticket, it reports the id and ticket to the server and passes
 * the reply to LingQuanDianVideoDoneCallBack. Otherwise it shows a toast telling the user to
 * finish the task as asked.
 */
package com.lorneria.ddjb.view.activity;

import android.app.AlertDialog;

import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;

class LingQuanDianVideoAdCallBack extends AdLoad.LoadAdCallBack {
    final LingQuanActivity activity;
    final AlertDialog dialog;
    final int id;
    private boolean isclose = false;

    LingQuanDianVideoAdCallBack(LingQuanActivity lingQuanActivity, AlertDialog alertDialog, int i) {
        activity = lingQuanActivity;
        dialog = alertDialog;
        id = i;
    }

    @Override
    public void onClose() {
        // The isclose flag makes the close handling run at most once per instance.
        if (!isclose) {
            isclose = true;
            if (!activity.strempty(HelpConfig.diannoncestr)) {
                new AsyncConnection(activity.mActivity, new LingQuanDianVideoDoneCallBack(this)).execute("https://api.reward-app.example/api/v2/videodown/index", "id=" + id + "&ticket=" + HelpConfig.diannoncestr);
                // The ticket is cleared once the request is started, so it is sent only once.
                HelpConfig.diannoncestr = "";
                return;
            }
            HelperUtils.showToast(activity.mActivity, "请按要求完成任务");
        }
    }
}
