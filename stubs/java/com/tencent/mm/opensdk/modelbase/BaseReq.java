/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelbase;

/** A request handed to WeChat. */
public abstract class BaseReq {
    /**
     * The OpenSDK's BaseReq also declares abstract getType and checkArgs, which every request
     * implements; this stub has neither.
     */
    public String transaction;
}
