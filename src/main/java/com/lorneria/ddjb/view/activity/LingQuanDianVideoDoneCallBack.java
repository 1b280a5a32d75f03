package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class LingQuanDianVideoDoneCallBack extends AsyncCallBack {
    final LingQuanDianVideoAdCallBack parent;

    LingQuanDianVideoDoneCallBack(LingQuanDianVideoAdCallBack adCallBack) {
        parent = adCallBack;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        if (parent.dialog != null) {
            parent.dialog.dismiss();
        }
        parent.activity.gettask();
        // Shows the reward dialog with coin and coupon from the reply. Missing or non-numeric
        // values show as 0 through parseint.
        DeiFenUtils.getInstance().show(parent.activity.mContext, 0, parent.activity.parseint(data.get("coin")), 0.0f, parent.activity.parseint(data.get("coupon")), "", "", new LingQuanDianVideoRewardCall(this));
    }
}
