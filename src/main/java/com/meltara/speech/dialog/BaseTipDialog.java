/*
 * Template for non-cancelable, full-screen tip dialogs that carry a reward text. The constructor
 * sets rewardText, inflates the subclass layout and calls init, which runs initViews before
 * setListeners, so listeners can use the views already found. Callers may set the two public click
 * listeners for subclasses to use.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meltara.speech.voicereadsdk.R;

public abstract class BaseTipDialog extends BaseDialog {

    public final String rewardText;
    public View.OnClickListener closeClickListener;
    public View.OnClickListener downloadClickListener;

    public BaseTipDialog(Context context, String rewardText) {
        super(context, R.style.xlx_voice_dialog);
        // rewardText is assigned before init so that subclass setListeners code can already read
        // it.
        this.rewardText = rewardText;
        setContentView(getLayoutId());
        setCancelable(false);
        init();
    }

    public abstract int getLayoutId();

    public void init() {
        initViews();
        setListeners();
    }

    public abstract void setListeners();

    public abstract void initViews();


    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(p);     //设置生效
        } catch (Throwable e) {
        }
    }
}
