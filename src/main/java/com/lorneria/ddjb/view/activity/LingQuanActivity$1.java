/*
 * Hands the one response map to both settask and setcoupon, so the task and coupon sections
 * refresh from the same request.
 */
package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;

class LingQuanActivity$1 extends AsyncCallBack {
    final LingQuanActivity activity;

    LingQuanActivity$1(LingQuanActivity lingQuanActivity) {
        activity = lingQuanActivity;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        activity.settask(data);
        activity.setcoupon(data);
    }
}
