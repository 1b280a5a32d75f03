package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class LingQuanActivity$11$1 extends AsyncCallBack {
    final LingQuanActivity$11 parent;

    LingQuanActivity$11$1(LingQuanActivity$11 lingQuanActivity$11) {
        parent = lingQuanActivity$11;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        if (parent.dialog != null) {
            parent.dialog.dismiss();
        }
        parent.activity.gettask();
        DeiFenUtils.getInstance().show(parent.activity.mContext, 0, parent.activity.parseint(data.get("coin")), 0.0f, parent.activity.parseint(data.get("coupon")), "", "", new LingQuanActivity$11$1$1(this));
    }
}
