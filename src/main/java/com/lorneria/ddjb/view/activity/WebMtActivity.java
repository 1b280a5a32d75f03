package com.lorneria.ddjb.view.activity;

import android.os.Bundle;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.view.WebActivity;

/**
 * 美团外卖网页：标题和提示由任务接口给出
 */
public class WebMtActivity extends WebActivity {
    public static String URL, tishi, title;

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        setText(R.id.name, title);
        if (!strempty(tishi)) {
            showCustomTipsDialog("提示", tishi);
        }
    }
}
