package com.lorneria.ddjb.view.activity;

import android.os.Bundle;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.view.WebActivity;

/**
 * 阿里红包试玩网页：标题、提示和补偿金币由任务接口给出
 */
public class AliaaaWebActivity extends WebActivity {
    public static String URL, tishi, title;
    public static int buchang;

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        setText(R.id.name, title);
        if (!strempty(tishi)) {
            showCustomTipsDialog("提示", tishi + (buchang > 0 ? "<br/>补偿" + buchang + "金币" : ""));
        }
    }
}
