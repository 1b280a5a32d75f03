package com.lorneria.ddjb.view.fragment;

import android.app.AlertDialog;

import com.lorneria.ddjb.ad.AdLoad;

class SVideoSdkFragmentClosure8 extends AdLoad.LoadAdCallBack {
    final SVideoSdkFragment fragment;
    final AlertDialog dialog;

    SVideoSdkFragmentClosure8(SVideoSdkFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        this.fragment.isPause = false;
        this.fragment.sendProgress();
        this.fragment.sendhongbao(this.dialog);
    }

    @Override
    public void onOhter() {
        this.fragment.isPause = false;
        this.fragment.sendProgress();
        this.fragment.sendhongbao(this.dialog);
    }
}
