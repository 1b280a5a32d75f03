package com.lorneria.ddjb.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.data.UserData;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.utils.HelperUtils;

/**
 * 启动页：恢复登录令牌后进入首页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = DBHelper.getInstance(this).getConfig("access_token");
        if (!HelperUtils.strEmpty(token)) {
            HelpConfig.access_token = token;
            new UserData(getApplicationContext()).update();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
