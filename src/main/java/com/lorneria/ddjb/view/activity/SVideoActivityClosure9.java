package com.lorneria.ddjb.view.activity;

import android.app.AlertDialog;

import com.lorneria.ddjb.ad.AdLoad;

class SVideoActivityClosure9 extends AdLoad.LoadAdCallBack {
    final SVideoActivity activity;
    final AlertDialog dialog;

    SVideoActivityClosure9(SVideoActivity activity1, AlertDialog alertDialog) {
        super();
        activity = activity1;
        dialog = alertDialog;
    }

    @Override
    public void onClose() {
        activity.isPause = false;
        activity.sendProgress();
        activity.sendhongbao(dialog);
    }

    @Override
    public void onOhter() {
        activity.isPause = false;
        activity.sendProgress();
        activity.sendhongbao(dialog);
    }
}
