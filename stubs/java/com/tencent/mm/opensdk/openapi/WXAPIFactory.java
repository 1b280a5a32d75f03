/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Hands out an IWXAPI that accepts each request; with no WeChat app here, nothing answers it. */
public class WXAPIFactory {
    /** The last request handed to WeChat. */
    public static volatile BaseReq lastReq;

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
                return true;
            }
        };
    }
}
