package com.lorneria.ddjb.view.activity;

import android.util.ArrayMap;

import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.view.PhoneLoginActivity;

/**
 * 绑定手机号：与手机号登录同一界面，提交到绑定接口
 */
public class SettingPhoneActivity extends PhoneLoginActivity {

    @Override
    protected String getTitleText() {
        return "绑定手机号";
    }

    @Override
    protected void submit() {
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                showSuccessToast("绑定成功");
                // Refreshes the stored user profile. finish() runs right away and does not wait
                // for that request.
                updateuser();
                finish();
            }
        }).execute("https://api.sample-app.example/api/v2/member/phone", "phone=" + phone() + "&code=" + code());
    }
}
