package com.lorneria.ddjb.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.EditText;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;

/**
 * 手机号验证码登录
 */
public class PhoneLoginActivity extends BaseActivity {

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_phone);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        setText(R.id.name, getTitleText());
        setOnClickListener(R.id.back, R.id.send, R.id.submit);
    }

    protected String getTitleText() {
        return "手机号登录";
    }

    protected String phone() {
        return ((EditText) findViewById(R.id.phone)).getText().toString().trim();
    }

    protected String code() {
        return ((EditText) findViewById(R.id.code)).getText().toString().trim();
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                if (phone().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                new AsyncConnection(mContext, new AsyncCallBack() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> map) {
                        showToast("验证码已发送");
                    }
                }).execute("https://api.sample-app.example/api/v2/auth/sms", "phone=" + phone());
                break;
            case R.id.submit:
                if (phone().length() != 11 || code().isEmpty()) {
                    showToast("请输入手机号和验证码");
                    return;
                }
                submit();
                break;
        }
    }

    protected void submit() {
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                HelpConfig.access_token = String.valueOf(result.get("access_token"));
                DBHelper.getInstance(mContext).add("access_token", HelpConfig.access_token);
                HelpConfig.islogin = true;
                showSuccessToast("登录成功");
                updateuser();
                finish();
            }
        }).execute("https://api.sample-app.example/api/v2/auth/phone", "phone=" + phone() + "&code=" + code() + "&" + HelperUtils.getparam(mContext));
    }
}
