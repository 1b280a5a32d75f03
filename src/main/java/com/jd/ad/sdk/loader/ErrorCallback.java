/*
 * Receives a failure as an integer code with a message.
 */
package com.jd.ad.sdk.loader;

/**
 * 异常回调接口
 */
public interface ErrorCallback {

    void onError(int code, String message);

}
