/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
 * WeChat itself is not rebuilt. When WeChat (com.tencent.mm) is on the device, it answers as a user who agrees: a
 * login request gets a one-time code that WeChat's server (the local server, open.weixin.example) issues for the
 * device's WeChat account, a share is sent; the answer starts the app's <package>.wxapi.WXEntryActivity with it in
 * the extras, where handleIntent reads it back. Without WeChat nothing answers.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import stub.Fetch;

/** Hands out an IWXAPI that accepts each request; WeChat, when installed, answers logins and shares. */
public class WXAPIFactory {
    /** The last request handed to WeChat. */
    public static volatile BaseReq lastReq;

    private static final String COMMAND_TYPE = "wechat.command";
    private static final String ERR_CODE = "wechat.errCode";
    private static final String TRANSACTION = "wechat.transaction";
    private static final String AUTH_CODE = "wechat.code";
    private static final String AUTH_STATE = "wechat.state";
    private static final int COMMAND_SENDAUTH = 1;
    private static final int COMMAND_SENDMESSAGE_TO_WX = 2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                System.out.println("[WeChat] sendReq " + req + " app " + (registered != null ? registered : appId));
                answer(req, registered != null ? registered : appId);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null ? 0 : intent.getIntExtra(COMMAND_TYPE, 0);
                BaseResp resp;
                if (type == COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(AUTH_CODE);
                    auth.state = intent.getStringExtra(AUTH_STATE);
                    resp = auth;
                } else if (type == COMMAND_SENDMESSAGE_TO_WX) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** WeChat on this device answers a login as the user agreeing, and a share as sent. */
    private static void answer(BaseReq req, String appId) {
        Application device = ActivityThread.currentApplication();
        try {
            device.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Intent answer = new Intent().setClassName(device.getPackageName(), device.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            String state = ((SendAuth.Req) req).state;
            // the WeChat account signed in on this device, one per device id
            String androidId = Settings.Secure.getString(device.getContentResolver(), Settings.Secure.ANDROID_ID);
            String account = "wx_" + (androidId == null ? "device" : androidId);
            Fetch.get("https://open.weixin.example/connect/oauth2/authorize?appid=" + appId + "&account=" + account, 10000, (data, code, error) -> {
                if (data == null) {
                    System.out.println("[WeChat] no code from WeChat's server: " + error);
                    return;
                }
                System.out.println("[WeChat] " + account + " agrees, state " + state);
                device.startActivity(answer.putExtra(COMMAND_TYPE, COMMAND_SENDAUTH)
                        .putExtra(AUTH_CODE, data.optString("code"))
                        .putExtra(AUTH_STATE, state));
            });
        } else if (req instanceof SendMessageToWX.Req) {
            System.out.println("[WeChat] sent " + req.transaction);
            new Handler(Looper.getMainLooper()).post(() -> device.startActivity(answer.putExtra(COMMAND_TYPE, COMMAND_SENDMESSAGE_TO_WX)));
        }
    }
}
