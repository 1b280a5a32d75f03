/*
 * After the request succeeds, calls loadTopOnAd with 9 and the ticket from the response. The ad's
 * close is handled by LingQuanActivity$5$1.
 */
package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;

import com.lorneria.ddjb.ad.AdLoad;
import com.lorneria.ddjb.net.AsyncCallBack;

class LingQuanActivity$5 extends AsyncCallBack {
    final LingQuanActivity activity;

    LingQuanActivity$5(LingQuanActivity lingQuanActivity) {
        activity = lingQuanActivity;
    }

    @Override
    public void onSuccess(ArrayMap<String, Object> data) {
        AdLoad.getInstance().loadTopOnAd(activity.mContext, 9, activity.tostring(data.get("ticket")), new LingQuanActivity$5$1(this));
    }
}
