/*
 * Callback for a request made for one item id. On success it passes that stored id, with the
 * response's title and desc, to dianvideo.
 */
package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;

class LingQuanActivity$4 extends AsyncCallBack {
    final LingQuanActivity activity;
    final int id;

    LingQuanActivity$4(LingQuanActivity lingQuanActivity, int i) {
        activity = lingQuanActivity;
        id = i;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        activity.dianvideo(id, activity.tostring(data.get("title")), activity.tostring(data.get("desc")));
    }
}
