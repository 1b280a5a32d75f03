package com.lorneria.ddjb.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.net.URLEncoder;

/**
 * 微信回调：登录、绑定微信的授权码交给服务器，分享结果直接关闭
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onLoadContentView() {
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        if (!HelperUtils.getWXapi(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        // 授权被拒、取消，或不是本次发出的state
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !HelpConfig.state.equals(auth.state)) {
            showToast("微信授权失败");
            finish();
            return;
        }
        if (auth.state.startsWith("ddjb_login_")) {
            String referrer = DBHelper.getInstance(mContext).getConfig("invit");
            send("https://api.sample-app.example/api/v2/auth/wechat", "code=" + URLEncoder.encode(auth.code) + (HelperUtils.strEmpty(referrer) ? "" : "&referrer=" + URLEncoder.encode(referrer)) + "&" + HelperUtils.getparam(mContext), true);
        } else {
            send("https://api.sample-app.example/api/v2/member/wechat", "code=" + URLEncoder.encode(auth.code), false);
        }
    }

    private void send(String url, String data, boolean login) {
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                if (login) {
                    HelpConfig.access_token = String.valueOf(result.get("access_token"));
                    DBHelper.getInstance(mContext).add("access_token", HelpConfig.access_token);
                    DBHelper.getInstance(mContext).delete("invit");
                    HelpConfig.islogin = true;
                    showSuccessToast("登录成功");
                } else {
                    showSuccessToast("绑定成功");
                }
                finish();
            }

            @Override
            public void onFail(ArrayMap<String, Object> result, Context context) {
                super.onFail(result, context);
                finish();
            }

            @Override
            public void onError() {
                finish();
            }
        }).execute(url, data);
    }
}
