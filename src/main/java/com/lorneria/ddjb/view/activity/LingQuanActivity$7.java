/*
 * Opens the url from the server reply with a view intent in a new task. If parsing or launching
 * throws, a toast asks the user to install the target app.
 */
package com.lorneria.ddjb.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.utils.HelperUtils;

class LingQuanActivity$7 extends AsyncCallBack {
    final LingQuanActivity activity;

    LingQuanActivity$7(LingQuanActivity lingQuanActivity) {
        activity = lingQuanActivity;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        try {
            Uri uri = Uri.parse(activity.tostring(data.get("url")));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            HelperUtils.showToast(activity.mActivity, "请先安装美团App");
        }
    }
}
