package com.meltara.speech.net;

/**
 * @Description: 自定义接口
 */
public interface ResultListener2<T> {

    /**
     * 成功
     */
    void onSuccess(T data);

    /**
     * 失败
     *
     * @param exception
     */
    void onError(ApiException exception);

}
