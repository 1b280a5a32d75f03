package com.lorneria.ddjb.view.activity;

import android.os.Bundle;
import android.view.View;

import com.lorneria.ddjb.BuildConfig;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.view.BaseActivity;

/**
 * 设置：版本号、退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        setText(R.id.version, "当前版本 " + BuildConfig.VERSION_NAME);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.logout).setVisibility(HelpConfig.islogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.logout).setOnClickListener(v -> {
            HelpConfig.usermap = null;
            HelpConfig.islogin = false;
            HelpConfig.access_token = null;
            DBHelper.getInstance(mContext).delete("access_token");
            finish();
        });
    }
}
