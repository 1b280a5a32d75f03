/*
 * Handles the ad close together with its reward data. The user and the task list are refreshed
 * first, then a dialog shows the reward and coupon amounts. Closing that dialog runs onResume
 * again.
 */
package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;

import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class LingQuanActivity$5$1 extends AdLoad.LoadAdCallBack {
    final LingQuanActivity$5 parent;

    LingQuanActivity$5$1(LingQuanActivity$5 lingQuanActivity$5) {
        parent = lingQuanActivity$5;
    }

    @Override
    public void onClose(ArrayMap<String, Object> data) {
        parent.activity.updateuser();
        parent.activity.gettask();
        DeiFenUtils.getInstance().show(parent.activity.mContext, 0, parent.activity.parseint(data.get("reward")), 0.0f, parent.activity.parseint(data.get("coupon")), "", "", new LingQuanActivity$5$1$1(this));
    }
}
