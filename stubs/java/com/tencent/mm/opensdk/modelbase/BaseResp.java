/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request, handed to IWXAPIEventHandler.onResp. */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String transaction;
}
