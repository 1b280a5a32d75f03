package com.lorneria.ddjb.view.activity;

import android.app.AlertDialog;

import com.lorneria.ddjb.ad.AdLoad;

class NewsActivity$9 extends AdLoad.LoadAdCallBack {
    final NewsActivity activity;
    final AlertDialog dialog;

    NewsActivity$9(NewsActivity newsActivity, AlertDialog alertDialog) {
        activity = newsActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClose() {
        activity.sendhongbao(dialog);
    }

    @Override
    public void onOhter() {
        activity.sendhongbao(dialog);
    }
}
