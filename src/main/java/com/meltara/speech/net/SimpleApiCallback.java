/*
 * Callback whose success handler and inherited error handler both do nothing, for calls whose
 * result is ignored.
 */
package com.meltara.speech.net;

public class SimpleApiCallback<T> extends ApiCallback<T> {

    @Override
    public void onSuccess(T t) {

    }
}
